/*
 * Fixed set of departments, each paired with a display label that getDepartment returns, e.g.
 * Floor_Care gives "Floor Care".
 */
package com.pellavik.portal.domains;

public enum Department {
    Floor_Care("Floor Care"),
    Janitorial("Janitorial"),
    Office("Office");

    private final String department;

    Department(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }
}
