/*
 * Base for protocol commands that travel as a six-byte header followed by a payload. An incoming
 * frame goes through parse, which checks and splits the bytes, and then parseCommand, which picks
 * the subclass by the header's uid from CommandRegistry. parseCommand creates that subclass with
 * its no-argument constructor and lets it fill itself through readPayload. An outgoing command
 * takes the reverse path: toByteArray gets the payload from writePayload through serializePayload,
 * then prepends a header built from the destination, function id, control byte and payload length.
 */
package com.pelderio.roadcompanion.command;

import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class AbstractCommand {

    private int functionId;
    private int uid;
    private String name;
    private int controlByte;
    /**
     * Defaults to 0xff, and for a parsed command it holds the app id read from the header.
     */
    private int destination;

    public AbstractCommand(int functionId, int controlByte) {
        this(functionId, controlByte, 0xff);
    }

    public AbstractCommand(int functionId, int controlByte, int destination) {
        this.functionId = functionId;
        this.controlByte = controlByte;
        this.uid = MessageHeader.combineIds(functionId, controlByte);
        // Simple name of the concrete subclass; the error logs in parseCommand print it.
        this.name = getClass().getSimpleName();
        this.destination = destination;
    }

    public static AbstractCommand parse(byte[] data) {
        // Input that is null or shorter than the six-byte header is logged and returns null
        // instead of throwing.
        if (data == null || data.length < 6) {
            PlatformAbstraction.logMessage("RC-AbstractCommand", LogLevel.E, "Error while parsing command: message too short for header");
            return null;
        }

        byte[] headerBytes = new byte[6];
        System.arraycopy(data, 0, headerBytes, 0, 6);

        int payloadLength = MessageHeader.getLength(headerBytes);
        // The declared length must fit into the bytes after the header, and any bytes beyond it
        // are ignored. Example: with 10 bytes received, a declared length of 4 gives a payload of
        // bytes 6 to 9, while a declared length of 5 is rejected.
        if (payloadLength < 0 || payloadLength > data.length - 6) {
            PlatformAbstraction.logMessage("RC-AbstractCommand", LogLevel.E, "Error while parsing command: payload length " + payloadLength + " does not match received bytes " + (data.length - 6));
            return null;
        }
        byte[] payloadBytes = new byte[payloadLength];
        System.arraycopy(data, 6, payloadBytes, 0, payloadLength);

        return parseCommand(headerBytes, payloadBytes);
    }

    public static AbstractCommand parseCommand(byte[] headerBytes, byte[] payloadBytes) {
        int appId = MessageHeader.getAppId(headerBytes);
        int uid = MessageHeader.getUid(headerBytes);

        // An unregistered uid keeps the raw header and payload in an UnknownCommand, with no
        // payload parsing and no destination set.
        Class<?> commandClass = CommandRegistry.getCommandClass(uid);

        AbstractCommand command;
        if (commandClass == null) {
            command = new UnknownCommand(headerBytes, payloadBytes);
        } else {
            try {
                // Registered classes need an accessible no-argument constructor; otherwise parsing
                // ends in an AssertionError rather than returning null.
                command = (AbstractCommand) commandClass.newInstance();
            } catch (InstantiationException e) {
                throw new AssertionError(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            command.setDestination(appId);
            try {
                MessageReader inputStream = new MessageReader(payloadBytes);

                command.readPayload(inputStream);

                int availableBytes = inputStream.available();

                // readPayload must consume the whole payload. Leftover bytes throw a
                // ParameterBytesException, which the catch just below turns into a logged error
                // and a null result.
                if (availableBytes > 0) {
                    throw new ParameterBytesException(payloadBytes.length, payloadBytes.length - availableBytes);
                }
            } catch (InvalidParameterException e) {
                // An invalid parameter does not drop the message: the partly read command is
                // wrapped with the offending parameter and returned.
                command = new InvalidParameterCommand(command, e.getParameter());
            } catch (ParameterBytesException e) {
                String message = "Error while parsing command " + command.getName();
                message += ": " + e.getMessage();
                message += ". Received bytes were: " + MessageHeader.toHexString(headerBytes) + " - " + MessageHeader.toHexString(payloadBytes);
                PlatformAbstraction.logMessage("RC-AbstractCommand", LogLevel.E, message);
                return null;
            } catch (ParameterOutOfBoundsException e) {
                String message = "Error while parsing command " + command.getName();
                message += ": " + e.getMessage();
                message += "Bytes used for illegal command: " + MessageHeader.toHexString(headerBytes) + " - " + MessageHeader.toHexString(payloadBytes);
                PlatformAbstraction.logMessage("RC-AbstractCommand", LogLevel.E, message);
                return null;
            } catch (ParameterStatusException e) {
                PlatformAbstraction.logMessage("RC-AbstractCommand", LogLevel.E, "Error while parsing command " + command.getName() + ". " + e.getMessage());
                return null;
            } catch (IOException e) {
                PlatformAbstraction.logMessage("RC-AbstractCommand", LogLevel.E, "Error while parsing command " + command.getName() + ": " + e.getMessage());
                return null;
            }
        }

        return command;
    }

    public byte[] serializePayload() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytes);

        // If writePayload throws, the bytes it wrote before the failure are still returned.
        try {
            writePayload(dataOut);
            dataOut.close();
        } catch (IOException e) {
            // ignored
        }

        return bytes.toByteArray();
    }

    /**
     * Implementations read their fields in wire order and must leave no payload bytes unread,
     * because parseCommand rejects any leftovers.
     */
    public abstract void readPayload(MessageReader reader) throws UnsupportedEncodingException;

    protected abstract void writePayload(DataOutputStream output) throws IOException;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getControlByte() {
        return controlByte;
    }

    public int getDestination() {
        return destination;
    }

    public void setDestination(int destination) {
        this.destination = destination;
    }

    /**
     * The frame is header then payload, the layout parse splits again. The header's length field
     * is taken from the serialized payload, so the two always agree.
     */
    public byte[] toByteArray() {
        // serialize payload
        byte[] payload = serializePayload();

        // create header
        byte[] header = MessageHeader.buildHeader(this.destination, this.functionId, this.controlByte, payload.length);

        // Combine header and payload
        byte[] frame = new byte[header.length + payload.length];
        System.arraycopy(header, 0, frame, 0, header.length);
        System.arraycopy(payload, 0, frame, header.length, payload.length);

        return frame;
    }


    @Override
    public String toString() {
        // Masking with 0xFF limits the control byte to eight bits: -1 prints as 11111111 rather
        // than 32 ones. Leading zeros are dropped, so 5 prints as 101.
        return "CMD-" + name + "\tUID: \t" + Integer.toHexString(uid) + "\t FID:\t" + Integer.toHexString(functionId) + "\t CtrlByte: \t" + Integer.toBinaryString(controlByte & 0xFF);
    }

}
