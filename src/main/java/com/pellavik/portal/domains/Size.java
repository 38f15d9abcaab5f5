/*
 * Fixed set of sizes, each mapped to a short code, e.g. X_Large to "XL" and XX_Large to "2XL".
 */
package com.pellavik.portal.domains;

public enum Size {
    Small("S"),
    Medium("M"),
    Large("L"),
    X_Large("XL"),
    XX_Large("2XL");

    private final String size;

    Size(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
