/*
 * Enum whose constants each carry a display label that can differ from the constant name; for
 * example, Cub carries "Cub Foods".
 */
package com.pellavik.portal.domains;

public enum Banner {
    Target("Target"),
    Cub("Cub Foods"),
    Hyvee("Hyvee"),
    Lunds("Lunds"),
    Festival("Festival"),
    Hugo("Hugo"),
    Nordstrom("Nordstrom"),
    Sunshine("Sunshine"),
    Cabelas("Cabelas"),
    Resorts("Resorts"),
    Menards("Menards"),
    Best_Buy("Best Buy"),
    Corporate("Corporate");


    private String banner;
    Banner(String banner){
        this.banner = banner;
    }

    public String getBanner() {
        return banner;
    }

    /**
     * Enum constants are single shared instances, so this changes the label seen by every holder
     * of that constant.
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }
}
