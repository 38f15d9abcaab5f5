/*
 * Lists kinds of work, each with a readable label from getTypeOfWork; for example
 * Deep_Scrub_And_Recoat gives "Deep Scrub & Recoat".
 */
package com.pellavik.portal.domains;

public enum TypeOfWork {
    Annual_Strip("Annual Strip"),
    Partial_Strip("Partial Strip"),
    Full_Extraction("Full Extraction"),
    Store_Remodel("Store Remodel"),
    Office_Recoat("Office Recoat"),
    Deep_Scrub_And_Recoat("Deep Scrub & Recoat"),
    Bounce_Back("Bounce Back"),
    Fourth_Quarter_Prep("4th Quarter Prep");

    private String typeOfWork;

    TypeOfWork(String typeOfWork) {
        this.typeOfWork = typeOfWork;
    }

    public String getTypeOfWork() {
        return typeOfWork;
    }
}
