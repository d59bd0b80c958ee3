/*
 * Receives the change signals a MessageSource sends when messages are added or removed.
 */
package com.pelderio.rngo.section.messaging;

public interface SourceCallback
{
    void onAdded();

    void onRemoved();
}
