/*
 * Serializable value holding a contact's provider id and the name to display; only this package
 * can create one.
 */
package com.pelderio.rngo.section.phone.contacts;

import java.io.Serializable;

public class Contact implements Serializable {

    private String contactId;
    private String displayName;

    Contact(String contactId, String displayName) {
        this.contactId = contactId;
        this.displayName = displayName;
    }

    public String getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
