/*
 * Lists the ways a termination can end, each paired with the display label that getTermType
 * returns.
 */
package com.pellavik.portal.domains;

public enum TerminationType {
    quit("Quit"),
    noCall("No Call No Show"),
    noShowFirstDay("No Show First Day"),
    Other("Other Termination");

    private final String termType;

    TerminationType(String termType) {
        this.termType = termType;
    }

    public String getTermType() {
        return termType;
    }
}
