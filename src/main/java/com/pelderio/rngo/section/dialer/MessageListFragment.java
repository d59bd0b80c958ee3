/*
 * Reloads its list whenever it is resumed, by asking the source registry for its current messages
 * and wrapping them in a new adapter. It registers itself as a SourceCallback in onResume and
 * unregisters in onPause, so callbacks reach it only while it is in the foreground. Taps open a
 * WarningDialogFragment carrying the sender and body.
 */
package com.pelderio.rngo.section.dialer;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.messaging.Message;
import com.pelderio.rngo.section.messaging.SmsMessage2;
import com.pelderio.rngo.section.messaging.SourceCallback;
import com.pelderio.roadcompanion.R;

/**
 * Lists the messages of the source registry, newest first. A tap shows the message with its
 * read-aloud button, and for an SMS its call button.
 */
public class MessageListFragment extends ListFragment<Message> implements SourceCallback {

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    protected void onItemClicked(@NonNull Message item, Bundle bundle) {
        WarningDialogFragment dialog;
        if (item instanceof SmsMessage2) {
            // SMS items also pass their address as the last argument; other messages pass null
            // there.
            dialog = WarningDialogFragment.newInstanceWithData(43, item.getSender(), item.getBody(), null, null, ((SmsMessage2) item).getAddress());
        } else {
            dialog = WarningDialogFragment.newInstanceWithData(-1, item.getSender(), item.getBody(), null, null, null);
        }
        openDialog(dialog);
    }

    private void loadMessages() {
        // Each load builds a new adapter from a fresh registry list rather than updating the old
        // one.
        setAdapter(new ListAdapter<Message>(ServiceLocator.getSourceRegistry().getMessages(), getActivity()) {
            @Override
            protected String getItemText(Message message) {
                // A null entry shows as empty text instead of throwing.
                return message == null ? "" : message.getSender();
            }
        });
    }

    @Override
    public void onRemoved() {
        // The reload goes through runOnMain and is skipped unless resumed, since onResume reloads
        // anyway.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    loadMessages();
                }
            }
        });
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the load means a change after the load still triggers a reload.
        ServiceLocator.getSourceRegistry().register(this, getContext());
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so a paused fragment gets no callbacks.
        ServiceLocator.getSourceRegistry().unregister(this, getContext());
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.shortcut_menu_sms);
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_unread_sms);
    }

    @Override
    protected boolean usesScrollIndicator() {
        return false;
    }
}
