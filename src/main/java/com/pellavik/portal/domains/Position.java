/*
 * Fixed set of positions with display labels; only Production_Specialist's label, "Production
 * Specialist", differs from its constant name.
 */
package com.pellavik.portal.domains;

public enum Position {
    Production_Specialist("Production Specialist"),
    Lead("Lead"),
    Floater("Floater");

    private final String position;

    Position(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
