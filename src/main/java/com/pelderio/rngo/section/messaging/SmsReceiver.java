/*
 * Receives SMS broadcasts and decodes each PDU in the intent's "pdus" extra into an SmsMessage2.
 * The sender name is looked up from the originating address with ContactUtils, and the whole batch
 * goes to the SmsCallback given at construction.
 */
package com.pelderio.rngo.section.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.pelderio.rngo.section.dialer.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver
{
    private final SmsCallback callback;

    public SmsReceiver(SmsCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            List<SmsMessage2> messages = new ArrayList<>();
            Object[] pdusObj = (Object[]) extras.get("pdus");
            // Each PDU becomes its own entry, so the parts of a multipart SMS arrive as separate
            // messages.
            for(Object pduObj : pdusObj)
            {
                SmsMessage msg = SmsMessage.createFromPdu((byte[]) pduObj);
                String sender = msg.getDisplayOriginatingAddress();
                // This is the contact name for the address and may be null, in which case
                // SmsMessage2.getSender falls back to the address.
                String contact = ContactUtils.getContactName(context, sender);
                SmsMessage2 sms = new SmsMessage2(contact,
                        sender,
                        msg.getDisplayMessageBody(),
                        msg.getTimestampMillis());
                messages.add(sms);
            }
            // One callback per broadcast with all decoded messages; a broadcast without extras
            // produces no call.
            callback.onSmsReceived(messages);
        }
    }

    public interface SmsCallback
    {
        void onSmsReceived(List<SmsMessage2> added);
    }
}
