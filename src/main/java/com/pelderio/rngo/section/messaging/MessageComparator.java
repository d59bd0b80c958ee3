/*
 * Swapping the arguments to Long.compare sorts descending by timestamp without subtraction
 * overflow; equal timestamps compare as 0.
 */
package com.pelderio.rngo.section.messaging;

import java.util.Comparator;

/**
 * Orders messages newest first.
 */
public class MessageComparator implements Comparator<Message>
{
    @Override
    public int compare(Message lhs, Message rhs)
    {
        return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
    }
}
