/*
 * Maps each department constant to a fixed mailbox address string, read through getEmail. Supply
 * and Repair share the same address.
 */
package com.pellavik.portal.domains;

public enum DepartmentEmails {
    HR("hr@company.example"),
    Finance("accounting@company.example"),
    Operations("Ops.MgmntTeam@company.example"),
    Supply("supplies@company.example"),
    Repair("supplies@company.example"),
    Payroll("payroll@company.example"),
    Terminations("terminations@company.example"),
    NewHires("newhires@company.example");

    /**
     * Final, so a constant's address cannot change at runtime.
     */
    private final String email;

    DepartmentEmails(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
