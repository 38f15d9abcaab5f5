/*
 * Fixed set of gender choices whose display labels match the constant names exactly.
 */
package com.pellavik.portal.domains;

public enum Gender {
    Male("Male"),
    Female("Female"),
    Other("Other");

    private final String gender;

    Gender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
