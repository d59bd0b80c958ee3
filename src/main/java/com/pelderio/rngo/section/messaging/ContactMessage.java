/*
 * Holds a message parsed from another app's notification, together with the posting package and
 * the notification's content intent. Equality and hashing extend Message's with the package name.
 */
package com.pelderio.rngo.section.messaging;

import android.app.PendingIntent;

public class ContactMessage extends Message
{
    private final String packageName;
    private final PendingIntent contentIntent;

    public ContactMessage(String sender, String body, long timestamp, String packageName, int icon, PendingIntent contentIntent)
    {
        super(sender, body, timestamp);
        this.packageName = packageName;
        this.contentIntent = contentIntent;
    }

    public String getPackageName()
    {
        return packageName;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Requires the exact class, so a ContactMessage never equals a plain Message or a subclass
        // instance, even when the fields match.
        if(o == null || ContactMessage.class != o.getClass())
            return false;
        if(!super.equals(o))
            return false;

        ContactMessage message = (ContactMessage) o;

        // Two null package names count as equal.
        return packageName != null ? packageName.equals(message.packageName) : message.packageName == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Combines the same fields as equals, so equal messages hash alike.
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        return result;
    }
}
