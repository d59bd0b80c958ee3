/*
 * Holds an SMS whose sender field may hold a contact name, with the raw originating address kept
 * separately.
 */
package com.pelderio.rngo.section.messaging;

public class SmsMessage2 extends Message
{
    private final String address;

    public SmsMessage2(String sender, String address, String body, long timestamp)
    {
        super(sender, body, timestamp);
        this.address = address;
    }

    @Override
    public String getSender()
    {
        // Falls back to the address when no sender name was given.
        return super.getSender() != null ? super.getSender() : this.address;
    }

    public String getAddress()
    {
        return address;
    }
}
