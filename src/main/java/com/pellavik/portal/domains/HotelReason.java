/*
 * Fixes the set of hotel-stay reasons, each with a display label from getHotelReason; JSON uses
 * the constant name and the Hotel column its ordinal, not the label.
 */
package com.pellavik.portal.domains;

public enum  HotelReason {
    Vat("VAT's"),
    Full_Sr("Full SR"),
    Partial_Sr("Partial SR"),
    Full_Dsr("Full DSR"),
    Partial_Dsr("Partial DSR"),
    Full_Carpet_Extraction("Full carpet extraction"),
    Covering_Location("Covering location"),
    Closing_Wo("Closing WO's"),
    Store_Remodel("Store Remodel"),
    Training("Training");

    private final String hotelReason;

    HotelReason(String hotelReason){
        this.hotelReason = hotelReason;
    }

    public String getHotelReason() {
        return this.hotelReason;
    }

}
