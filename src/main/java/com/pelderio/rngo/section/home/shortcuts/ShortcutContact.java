/*
 * Shortcut base that adds a contact id read from the JSON "contactID"; subclasses add the phone
 * number or address data.
 */
package com.pelderio.rngo.section.home.shortcuts;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class ShortcutContact extends ShortcutCommon {

    /**
     * Null when the JSON has no contactID.
     */
    private String contactID;

    @JsonCreator
    public ShortcutContact(@JsonProperty("displayLabel") String displayLabel,
                           @JsonProperty("contactID") String contactID) {
        super(displayLabel);
        this.contactID = contactID;
    }

    public String getContactID() {
        return contactID;
    }
}
