/*
 * Immutable value holding a sender, a body and a timestamp in milliseconds since the epoch.
 * Equality and hashing cover all three fields and allow a null sender or body, so equal messages
 * always share a hash code.
 */
package com.pelderio.rngo.section.messaging;

public class Message
{
    private final String sender;
    private final long timestamp;
    private final String body;

    public Message(String sender, String body, long timestamp)
    {
        this.sender = sender;
        this.body = body;
        this.timestamp = timestamp;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getBody()
    {
        return body;
    }

    public String getSender()
    {
        return sender;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // getClass instead of instanceof, so a subclass such as SmsMessage2 never equals a plain
        // Message with the same fields.
        if (o == null || getClass() != o.getClass())
            return false;

        Message message = (Message) o;

        if (timestamp != message.timestamp)
            return false;
        if (sender != null ? !sender.equals(message.sender) : message.sender != null)
            return false;
        return body != null ? body.equals(message.body) : message.body == null;
    }

    @Override
    public int hashCode()
    {
        int result = sender != null ? sender.hashCode() : 0;
        result = 31 * result + (body != null ? body.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
