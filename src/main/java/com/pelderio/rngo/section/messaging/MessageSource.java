/*
 * Base for message sources: subclasses implement start, stop and getMessages and report list
 * changes through notifyAdded and notifyRemoved, which do nothing when the callback is null.
 */
package com.pelderio.rngo.section.messaging;

import android.content.Context;

import java.util.List;

public abstract class MessageSource
{
    private final SourceCallback callback;

    public MessageSource(SourceCallback callback)
    {
        this.callback = callback;
    }

    public abstract void start(Context ctx);

    public abstract void stop(Context ctx);

    public abstract List<Message> getMessages();

    protected void notifyAdded()
    {
        if(callback != null)
            callback.onAdded();
    }

    protected void notifyRemoved()
    {
        if(callback != null)
            callback.onRemoved();
    }
}
