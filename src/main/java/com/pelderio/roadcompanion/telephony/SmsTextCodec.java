package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Parsing and Writing methods for the content of SMS contacts and messages.
 *
 * Class for dealing with maximum 250 character long messages
 */
public class SmsTextCodec {

    /**
     * Holds the three SMS fields as given. Writing shortens or replaces long values, reading
     * yields "" for empty fields.
     */
    public static class SmsText {

        private String phoneNumber = "";
        private String contactName = "";
        private String messageText = "";


        public SmsText(String phoneNumber, String contactName, String message) {
            this.phoneNumber = phoneNumber;
            this.contactName = contactName;
            this.messageText = message;
        }

        public String getContactName() {
            return contactName;
        }

        public String getMessage() {
            return messageText;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public String toString() {
            return "SmsText [phoneNumber=" + phoneNumber + ", contactName=" + contactName + ", message=" + messageText + "]";
        }
    }

    /**
     * Writes a single SmsText to a long message
     *
     * @param stream The stream to write
     * @param smsText The SMS text to write
     * @throws IOException When something goes wrong writing the SMS text
     */
    public static void writeSmsText(DataOutputStream stream, SmsText smsText) throws IOException {

        // A null SMS is written as three zero length bytes, the same bytes as three empty fields.
        // It reads back as an SmsText with empty strings, not as null.
        if(smsText == null) {
            stream.writeByte(0x00);
            stream.writeByte(0x00);
            stream.writeByte(0x00);
        } else {
            // Field order phone number, contact name, message text must match readSmsText.
            writeSmsField(stream, smsText.phoneNumber, 20, "phoneNumber");
            writeSmsField(stream, smsText.contactName, 20, "contactName");
            writeSmsField(stream, smsText.messageText, 250, "messageText");
        }
    }

    /**
     * @param Stream The data stream to write to
     * @param str The string to write
     * @param max_length Maximum length of the string (longer strings will be cut down)
     * @param fieldName The field name is used particularly for the 250 character handling with the 0xFF byte (only for the Message text field)
     * @throws IOException When something goes wrong.
     */
    private static void writeSmsField(DataOutputStream Stream, String str, int max_length, String fieldName) throws IOException {
        // Null and empty both become a single zero length byte.
        if((str == null) || (str.equals(""))) {
            // Writing single 0 so no character
            Stream.writeByte(0x00);
        } else {
            int length = fieldName.equals("messageText") ? str.length() * 2 : str.length();
            String messageText = str;

            // Behaviour depends on the literal field name "messageText". Only that field swaps an
            // over-long value for the 0xFF marker with no text; any other name is cut to fit
            // instead.
            if ((length > max_length) && (fieldName.equals("messageText"))) {
                length = 255;
                messageText = "";
            }
            else {
                if (length > max_length) {
                    messageText = str.substring(0, max_length);
                    length = max_length;
                }
            }

            // A message text longer than the maximum is written as the single length byte 0xFF without text
            Stream.write((byte) length);
            // In the 0xFF case messageText is empty, so no bytes follow the length byte.
            Stream.write(messageText.getBytes("UTF-16BE"));
        }
    }

    /**
     * Reads an SMS text consisting of phone number, contact name and message text.
     *
     * @param reader The reader to read from
     * @return The SMS text that was read
     */
    public static SmsText readSmsText(MessageReader reader) {

        String phoneNumber = readSmsField(reader, 20, "phoneNumber");
        String contactName = readSmsField(reader, 20, "contactName");
        String messageText = readSmsField(reader, 250, "messageText");

        return new SmsText(phoneNumber, contactName, messageText);
    }


    /**
     * Reads a SMS field from the message (e.g. phoneNumber, contactName, smsText). Will handle 0xFF case for messageText.
     */
    private static String readSmsField(MessageReader reader, int maxLength, String fieldName) {
        // The mask keeps the length in 0..255.
        int length = reader.readByte() & 0xff;
        // Checked before the range test, since 255 exceeds 250 and would otherwise throw. The
        // marker reads back as an empty text.
        if ((length == 0xFF) && (fieldName.equals("messageText"))) {
            return "";
        }
        // For phone number and name, a length over 20 throws and the fields after it are not read.
        if (length > maxLength) {
            throw new ParameterOutOfBoundsException(fieldName, length);
        }
        if (length == 0) {
            return "";
        }
        // For messageText the length is taken as a byte count; for the other fields it counts
        // characters at two bytes each. A name length of 5 reads 10 bytes, a message length of 10
        // reads 10 bytes.
        byte[] bytes = new byte[fieldName.equals("messageText") ? length : length * 2];
        reader.readFully(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_16BE);
    }
}
