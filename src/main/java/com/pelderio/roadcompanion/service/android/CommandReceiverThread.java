package com.pelderio.roadcompanion.service.android;

import com.pelderio.roadcompanion.command.MessageHeader;
import com.pelderio.roadcompanion.service.CommandByteListener;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Thread used to read bytes in order to create RCMPx Messages.
 */
public class CommandReceiverThread extends Thread
{

    /**
     * The listener which is informed about byte sequences received.
     */
    private final CommandByteListener listener;

    /**
     * The input stream from which complete RCMPx Messages are read.
     */
    private final DataInputStream inputStream;

    /**
     * Whether this CommandReceiverThread is terminated.
     */
    private volatile boolean terminated;

    /**
     * Initializes the CommandReceiverThread.
     * @param listener The listener which is informed on new messages
     * @param inputStream The input stream from which messages are read.
     */
    public CommandReceiverThread(final CommandByteListener listener,
            final DataInputStream inputStream)
    {
        this.listener = listener;
        this.inputStream = inputStream;
    }

    /**
     * Reads a complete command from the provided input stream.
     * @param in the stream this method will read from
     * @return a byte array containing the bytes of the received command
     * @throws IOException if the input stream throws an IOException
     */
    public byte[] readCommand(final DataInputStream in) throws IOException
    {
        // 6-byte header followed by the data
        final byte[] header = new byte[6];
        // readFully throws EOFException if the stream ends inside a message, and run() then takes
        // its IOException path.
        in.readFully(header);

        final int dataLength = MessageHeader.getLength(header);
        // The upper bound keeps the final size, 6 + dataLength, within int.
        if (dataLength < 0 || dataLength > Integer.MAX_VALUE - 6)
        {
            throw new IOException("Invalid data length in message header: " + dataLength);
        }

        // the data is read in chunks so that memory is only taken up by bytes actually received
        final byte[] chunk = new byte[Math.min(dataLength, 8192)];
        final ByteArrayOutputStream command = new ByteArrayOutputStream(6 + chunk.length);
        command.write(header, 0, 6);

        // Example: a dataLength of 20000 is read as 8192, 8192 and 3616 bytes. A dataLength of 0
        // skips the loop and returns the 6 header bytes alone.
        int remaining = dataLength;
        while (remaining > 0)
        {
            final int count = Math.min(remaining, chunk.length);
            in.readFully(chunk, 0, count);
            command.write(chunk, 0, count);
            remaining -= count;
        }
        return command.toByteArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
        byte[] bytes;
        try
        {
            while (!terminated)
            {
                bytes = readCommand(inputStream);
                this.listener.onBytesReceived(bytes);
            }
        }
        catch (final IOException ioException)
        {
            // An IOException after terminate() is expected and is not reported.
            if (!terminated)
            {
                RCLog.d("CommandReceiverThread", "IOException while reading bytes from input stream." + " This could be normal because the socket was just closed.",
                        ioException);
                this.listener.onBytesReceivingFailed(ioException);
                // Marks the thread as finished after a failure, so a later terminate() does
                // nothing.
                terminate();
            }
        }
    }

    /**
     * Sets this command receiver thread to terminated.
     */
    public void terminate()
    {
        // Repeated calls interrupt the thread only once.
        if (this.terminated)
        {
            return;
        }
        this.terminated = true;
        interrupt();
    }
}
