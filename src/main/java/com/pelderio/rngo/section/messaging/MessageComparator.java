package com.pelderio.rngo.section.messaging;

import java.util.Comparator;

/**
 * Orders messages newest first.
 */
public class MessageComparator implements Comparator<Message2>
{
    @Override
    public int compare(Message2 lhs, Message2 rhs)
    {
        return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
    }
}
