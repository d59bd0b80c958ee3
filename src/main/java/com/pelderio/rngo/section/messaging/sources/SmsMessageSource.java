/*
 * Supplies SMS messages to the source registry. start loads the current inbox, registers the
 * receiver for incoming SMS and reports the load through notifyAdded. Each receiver callback
 * appends its messages and reports them through notifyRemoved. stop unregisters the receiver, so
 * it must follow a start on the same context.
 */
package com.pelderio.rngo.section.messaging.sources;

import android.content.Context;
import android.content.IntentFilter;

import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.section.messaging.Message;
import com.pelderio.rngo.section.messaging.MessageSource;
import com.pelderio.rngo.section.messaging.SmsMessage2;
import com.pelderio.rngo.section.messaging.SmsReceiver;
import com.pelderio.rngo.section.messaging.SourceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SmsMessageSource extends MessageSource implements SmsReceiver.SmsCallback
{
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final SmsReceiver receiver;

    /**
     * Synchronized because receiver callbacks and getMessages can run on different threads; the
     * copy in getMessages takes the list's lock while copying.
     */
    private final List<SmsMessage2> messages = Collections.synchronizedList(new ArrayList<SmsMessage2>());

    public SmsMessageSource(SourceCallback callback)
    {
        super(callback);

        receiver = new SmsReceiver(this);
    }

    @Override
    public List<Message> getMessages()
    {
        // Returns a copy, so callers cannot change the internal list and later arrivals don't
        // alter a list already handed out.
        return new ArrayList<Message>(messages);
    }

    @Override
    public void start(Context ctx)
    {
        // Clearing first keeps a restart from adding the inbox a second time.
        messages.clear();
        messages.addAll(ContactUtils.getSmsInbox(ctx));
        ctx.registerReceiver(receiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        started.set(true);
        notifyAdded();
    }

    @Override
    public void onSmsReceived(List<SmsMessage2> added)
    {
        messages.addAll(added);
        // Arrivals are signalled through notifyRemoved, not notifyAdded.
        notifyRemoved();
    }

    @Override
    public void stop(Context ctx)
    {
        // unregisterReceiver throws IllegalArgumentException if the receiver was not registered on
        // this context.
        ctx.unregisterReceiver(receiver);
        started.set(false);
    }
}
