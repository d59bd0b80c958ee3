package com.pelderio.rngo.section.messaging;

public class Message2
{
    private final String sender;
    private final long timestamp;
    private final String body;

    public Message2(String sender, String body, long timestamp)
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
        if (o == null || getClass() != o.getClass())
            return false;

        Message2 message2 = (Message2) o;

        if (timestamp != message2.timestamp)
            return false;
        if (sender != null ? !sender.equals(message2.sender) : message2.sender != null)
            return false;
        return body != null ? body.equals(message2.body) : message2.body == null;
    }

    @Override
    public int hashCode()
    {
        int result = sender != null ? sender.hashCode() : 0;
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
