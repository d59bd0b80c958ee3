/*
 * Lets message callbacks register and unregister with a context, and returns the current merged
 * messages.
 */
package com.pelderio.rngo.di;

import android.content.Context;

import com.pelderio.rngo.section.messaging.Message;
import com.pelderio.rngo.section.messaging.SourceCallback;

import java.util.List;

public interface SourceRegistry {

    void register(SourceCallback listener, Context context);

    void unregister(SourceCallback listener, Context context);

    List<Message> getMessages();
}
