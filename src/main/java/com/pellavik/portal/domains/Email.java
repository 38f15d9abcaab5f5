/*
 * Mutable holder for one email address string, set at construction and replaceable through its
 * setter.
 */
package com.pellavik.portal.domains;

public class Email {

    private String emailAddress;

    public Email(String emailAddress){
        this.emailAddress = emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
