/*
 * Record of one received text with its sender number, contact name and body, stamped with its
 * creation time in milliseconds since the epoch.
 */
package com.pelderio.roadcompanion.api.phone.model;

public class SmsInfo implements Cloneable {
    private String phoneNumber = "";
    private String contactName = "";
    private String message = "";
    /**
     * Taken from the local clock when the object is constructed; the constructor does not set it.
     */
    private long timestamp = System.currentTimeMillis();

    public SmsInfo(String phoneNumber, String contactName, String message) {
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.message = message;
    }

    /**
     * Field-by-field copy via Object.clone; strings are shared and the timestamp is kept. The
     * catch cannot fire in practice because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        Object result = null;

        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }

        return result;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Printed under the label SmsText.
        builder.append("SmsText [timestamp=");
        builder.append(Long.toString(timestamp));
        builder.append(", phoneNumber=");
        builder.append(phoneNumber);
        builder.append(", contactName=");
        builder.append(contactName);
        builder.append(", message=");
        builder.append(message);
        builder.append("]");
        return builder.toString();
    }

}
