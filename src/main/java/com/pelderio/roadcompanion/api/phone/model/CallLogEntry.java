/*
 * Value pairing a contact name with a phone number; equality and hash use both fields so whole
 * call logs can be compared with List.equals.
 */
package com.pelderio.roadcompanion.api.phone.model;

public class CallLogEntry {
    private String contactName;
    private String phoneNumber;

    /**
     * Either argument may be null; equals and hashCode handle it.
     */
    public CallLogEntry(String contactName, String phoneNumber) {
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Null-safe: two null names (or numbers) count as equal, and the exact class must match, so a
     * subclass instance never equals a CallLogEntry.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        CallLogEntry other = (CallLogEntry) obj;

        if (contactName == null) {
            if (other.contactName != null) {
                return false;
            }
        } else if (!contactName.equals(other.contactName)) {
            return false;
        }
        if (phoneNumber == null) {
            if (other.phoneNumber != null) {
                return false;
            }
        } else if (!phoneNumber.equals(other.phoneNumber)) {
            return false;
        }
        return true;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Consistent with equals; e.g. both fields null gives 31*(31*1+0)+0 = 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((contactName == null) ? 0 : contactName.hashCode());
        result = prime * result + ((phoneNumber == null) ? 0 : phoneNumber.hashCode());
        return result;
    }

    /**
     * The number is printed under the label contactNumber.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("CallLogEntry [contactName=");
        builder.append(contactName);
        builder.append(", contactNumber=");
        builder.append(phoneNumber);
        builder.append("]");
        return builder.toString();
    }
}
