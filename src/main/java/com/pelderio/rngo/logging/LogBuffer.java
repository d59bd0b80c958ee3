/*
 * Keeps the latest lines in a fixed-size RingBuffer, overwriting the oldest, and writes them out
 * oldest first. Subclasses format lines and add them; writeTo dumps them.
 */
package com.pelderio.rngo.logging;

import com.pelderio.rngo.support.RingBuffer;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public abstract class LogBuffer {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * SimpleDateFormat is not thread-safe, so timestamp locks on it.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    private RingBuffer<String> buffer;
    private Object lock;

    protected LogBuffer(int logSize) {
        buffer = new RingBuffer<>(logSize);
        lock = new Object();
    }

    protected String timestamp() {
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    public void writeTo(Writer writer) throws IOException {
        // Holding the lock for the whole write stops addLine from changing the buffer
        // mid-iteration; loggers wait until the writer finishes.
        synchronized (lock) {
            Iterator<String> iterator = buffer.iterator();
            while (iterator.hasNext()) {
                writer.write(iterator.next() + LINE_SEPARATOR);
            }
        }
    }

    protected void addLine(String line) {
        synchronized (lock) {
            buffer.add(line);
        }
    }

}
