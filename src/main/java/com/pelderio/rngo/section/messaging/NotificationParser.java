/*
 * Converts status bar notifications from two messaging apps into ContactMessage lists by reading
 * the title, text, text-lines and messages extras. parse picks the per-app routine by package
 * name. Each routine branches on the Android version: from N on, messages come from the messages
 * array, while older versions split the text lines. Messages cut from one notification get
 * consecutive millisecond timestamps starting at the notification's when. Each routine catches
 * RuntimeException and returns what it had collected, and returns null for notifications it skips
 * on purpose.
 */
package com.pelderio.rngo.section.messaging;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.CharacterStyle;

import androidx.annotation.RequiresApi;

import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class NotificationParser
{
    private static final String tag = NotificationParser.class.getSimpleName();

    /**
     * Reads a SpannableString as plain text and a String as is. A missing key gives null, and any
     * other type, including other CharSequence classes, is logged and also gives null.
     */
    private static String readText(Bundle bundle, String bundleKey)
    {
        String text = null;
        Object contentObj = bundle.get(bundleKey);
        if(contentObj instanceof SpannableString)
        {
            SpannableString content = (SpannableString) contentObj;
            text = content.toString();
        }
        else if(contentObj instanceof String)
        {
            text = (String) contentObj;
        }
        else if(contentObj != null)
        {
            RCLog.e(tag, "Error reading content from notification. Unknown class: "+contentObj.getClass().getSimpleName());
        }
        return text;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static List<ContactMessage> parseHangouts(StatusBarNotification sbn)
    {
        List<ContactMessage> nm = new ArrayList<>();
        try
        {
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;

            // From N on, a notification carrying text lines is skipped with null. Otherwise the
            // title is the sender for every message, and each Bundle in the messages array
            // contributes its "text" entry.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                if(textLines != null && textLines.length > 0)
                    return null;

                String sender = readText(extras, "android.title");

                Parcelable[] msgs = extras.getParcelableArray("android.messages");
                if(msgs != null)
                {
                    // Offsets when by 1 ms per message: with when at 5000 and three bundles, the
                    // timestamps are 5000, 5001 and 5002. Non-Bundle entries are skipped and do
                    // not advance the offset.
                    int time = 0;
                    for (Parcelable msg : msgs)
                    {
                        if (msg instanceof Bundle)
                        {
                            Bundle bdl = (Bundle) msg;
                            String content = readText(bdl, "text");
                            ContactMessage msg2 = new ContactMessage(sender, content, notification.when + time, sbn.getPackageName(), notification.icon, notification.contentIntent);
                            nm.add(msg2);
                            time++;
                        }
                    }
                }
                else
                {
                    // Without a messages array, the whole notification becomes one message built
                    // from the title and text.
                    String content = readText(extras, "android.text");
                    ContactMessage msg2 = new ContactMessage(sender, content, notification.when, sbn.getPackageName(), notification.icon, notification.contentIntent);
                    nm.add(msg2);
                }
            }
            else
            {
                CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                if(textLines != null && textLines.length > 0)
                {

                    CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                    if (lines != null && lines.length > 0)
                    {
                        int time = 0;
                        for (CharSequence line : lines)
                        {
                            // Only SpannableString lines are used. Span segment 0 is taken as the
                            // sender and segment 2 as the body; a line with fewer than three
                            // segments throws, which ends parsing in the catch below with the
                            // messages gathered so far.
                            if (line instanceof SpannableString)
                            {
                                SpannableString msg = (SpannableString) line;
                                List<String> split = splitSpans(msg);
                                ContactMessage msg2 = new ContactMessage(split.get(0), split.get(2), notification.when + time, sbn.getPackageName(), notification.icon, notification.contentIntent);
                                nm.add(msg2);
                                time++;
                            }
                        }
                    }
                }
                else
                {
                    // Without text lines, one message is built from the title and text.
                    String sender = readText(extras, "android.title");
                    String content = readText(extras, "android.text");
                    ContactMessage msg2 = new ContactMessage(sender, content, notification.when, sbn.getPackageName(), notification.icon, notification.contentIntent);
                    nm.add(msg2);
                }
            }
        }
        catch (RuntimeException e)
        {
            // Logged at debug level only; the list built so far, possibly empty, is returned.
            RCLog.d(tag, "Could not parse WhatsApp notification. Maybe they changed their notification structure.");
        }
        return nm;
    }

    /**
     * Cuts the text at every start or end of a CharacterStyle span. For example, a 10-character
     * line with spans over 0–3 and 5–10 yields the segments 0–3, 3–5 and 5–10. Text without spans
     * gives one segment, and empty text gives an empty list.
     */
    private static List<String> splitSpans(SpannableString spannable)
    {
        List<String> ss = new ArrayList<>();
        int i = 0;
        while(i < spannable.length())
        {
            int end = spannable.nextSpanTransition(i, spannable.length(), CharacterStyle.class);
            CharSequence sss = spannable.subSequence(i, end);
            i = end;
            ss.add(sss.toString());
        }
        return ss;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<ContactMessage> parse(StatusBarNotification sbn)
    {
        // A null result means the notification was skipped on purpose, and callers must handle it.
        List<ContactMessage> msgs = null;
        String packageName = sbn.getPackageName();
        switch(packageName)
        {
            case "com.whatsapp":
                msgs = parseWhatsApp(sbn);
                break;
            case "com.google.android.talk":
                msgs = parseHangouts(sbn);
                break;
            // Any other package throws, so callers must pass only notifications from these two
            // packages.
            default: throw new IllegalArgumentException("Missing specific notification parsing for"+packageName);
        }
        return msgs;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static List<ContactMessage> parseWhatsApp(StatusBarNotification sbn)
    {
        List<ContactMessage> nm = new ArrayList<>();
        try
        {
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // From N on, notifications without a tag are skipped, as are those carrying text
                // lines.
                if(sbn.getTag() == null)
                    return null;

                CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                if(textLines != null && textLines.length > 0)
                    return null;

                String sender = readText(extras, "android.title");

                Parcelable[] msgs = extras.getParcelableArray("android.messages");
                if(msgs != null)
                {
                    int time = 0;
                    for (Parcelable msg : msgs)
                    {
                        if (msg instanceof Bundle)
                        {
                            Bundle bdl = (Bundle) msg;
                            String content = readText(bdl, "text");
                            ContactMessage msg2 = new ContactMessage(sender, content, notification.when + time, sbn.getPackageName(), notification.icon, notification.contentIntent);
                            nm.add(msg2);
                            time++;
                        }
                    }
                }
                else
                {
                    String content = readText(extras, "android.text");
                    ContactMessage msg2 = new ContactMessage(sender, content, notification.when, sbn.getPackageName(), notification.icon, notification.contentIntent);
                    nm.add(msg2);
                }
            }
            else
            {
                // Before N, each text line yields a message; a null title makes the routine return
                // an empty list.
                CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                if (lines != null && lines.length > 0)
                {
                    String sender = readText(extras, "android.title");
                    if (sender != null)
                    {
                        List<Map.Entry<String, String>> parts = new ArrayList<>();
                        for (CharSequence line : lines)
                        {
                            String nmsg = line.toString();
                            // Splits at the first colon: "team:see you: 5pm" gives the person
                            // "team" and the text "see you: 5pm", and a line without a colon is
                            // dropped. For any other title, each whole line is a message from that
                            // title.
                            if (sender.equals("WhatsApp"))
                            {
                                // Group summary lines are "person:text"
                                int idx = nmsg.indexOf(":");
                                if (idx != -1)
                                {
                                    String person = nmsg.substring(0, idx);
                                    String text = nmsg.substring(idx + 1);
                                    parts.add(new AbstractMap.SimpleEntry<>(person, text));
                                }
                            }
                            else
                                parts.add(new AbstractMap.SimpleEntry<>(sender, nmsg));
                        }

                        // Same 1 ms timestamp offsets as the messages-array branch, in line order.
                        int time = 0;
                        for(Map.Entry<String, String> msg : parts)
                        {
                            ContactMessage msg2 = new ContactMessage(msg.getKey(), msg.getValue(), notification.when + time, sbn.getPackageName(), notification.icon, notification.contentIntent);
                            nm.add(msg2);
                            time++;
                        }
                    }
                }
                else
                {
                    // Without text lines, one message is built from the title and text.
                    String sender = readText(extras, "android.title");
                    String content = readText(extras, "android.text");
                    ContactMessage msg2 = new ContactMessage(sender, content, notification.when, sbn.getPackageName(), notification.icon, notification.contentIntent);
                    nm.add(msg2);
                }
            }
        }
        catch (RuntimeException e)
        {
            RCLog.d(tag, "Could not parse WhatsApp notification. Maybe they changed their notification structure.");
        }
        return nm;
    }
}
