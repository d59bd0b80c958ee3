/*
 * Reads big-endian values in order from a private copy of a message's bytes, using one cursor that
 * every read advances. Reading past the end throws ParameterBytesException, raised unchecked
 * through sneakyThrow. skip is the exception: it stops at the end instead of failing.
 */
package com.pelderio.roadcompanion.command;

public class MessageReader
{
    private byte[] buffer;
    private int position;

    public MessageReader(byte[] buffer)
    {
        // The copy means that later writes to the caller's array do not change what this reader
        // returns.
        this.buffer = new byte[buffer.length];
        System.arraycopy(buffer, 0, this.buffer, 0, buffer.length);
    }

    /**
     * Reads a single byte from the message and advances the internal position by one.
     *
     * @return the next byte of the buffer
     * @throws ParameterBytesException if no bytes are left in the buffer
     */
    private byte nextByte()
    {
        if (position >= buffer.length)
        {
            // thrown without being declared
            throw MessageReader.<RuntimeException>sneakyThrow(new ParameterBytesException(buffer.length));
        }
        return buffer[position++];
    }

    public int available()
    {
        return buffer.length - position;
    }

    public void readBytes(byte[] bytes, int stringLength)
    {
        // Fills only the first stringLength entries of bytes, advancing the cursor by that many
        // positions.
        for (int i = 0; i < stringLength; i++)
        {
            bytes[i] = nextByte();
        }
    }

    public byte readByte()
    {
        return nextByte();
    }

    public void readFully(byte[] bytes)
    {
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = nextByte();
        }
    }

    public int readInt()
    {
        // The first byte is deliberately left unmasked so its sign fills the top bits. For
        // example, FF FF FF FE reads as -2.
        int value = nextByte();
        value <<= 8;
        value |= (nextByte() & 0xFF);
        value <<= 8;
        value |= (nextByte() & 0xFF);
        value <<= 8;
        value |= (nextByte() & 0xFF);
        return value;
    }

    public short readShort()
    {
        // The compound shift casts back to short, so bytes 80 01 read as 0x8001, which is -32767.
        short value = nextByte();
        value <<= 8;
        value |= (nextByte() & 0xFF);
        return value;
    }

    public long skip(long skipBytes)
    {
        // A request that would pass the end moves the cursor only to buffer.length and throws
        // nothing.
        if (position + skipBytes > buffer.length)
        {
            position += (buffer.length - position);
            return skipBytes + position - buffer.length;
        }
        else
        {
            position += skipBytes;
            return skipBytes;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
