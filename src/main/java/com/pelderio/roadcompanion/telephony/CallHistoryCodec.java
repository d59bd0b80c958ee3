package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes the fixed ten-slot call history list. Each slot is a number string then a name string,
 * each a length byte followed by that many UTF-16BE characters.
 */
public class CallHistoryCodec {

    /**
     * Holds one number-name pair as given; nothing is checked or shortened until the entry is
     * written.
     */
    public static class CallHistoryEntry {
        private String contactNumber = "";
        private String contactName = "";

        /**
         * Creates a simple representation of a contact.
         * @param contactNumber Number of the contact (maximum 20 characters!)
         * @param contactName Name of the contact (maximum 20 characters!)
         */
        public CallHistoryEntry(String contactNumber, String contactName) {
            this.contactName = contactName;
            this.contactNumber = contactNumber;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getContactName() {
            return contactName;
        }

        @Override
        public String toString() {
            return "CallHistoryEntry [contactNumber=" + contactNumber + ", contactName=" + contactName + "]";
        }
    }

    /**
     * Writes a call history list of exactly 10 entries. Missing entries are written as two zero length bytes.
     *
     * @param stream
     *            The data-stream to write to
     * @param numbers_list
     *            The list of number-name pairs (maximum 10 entries)
     * @throws IOException
     *             When something went wrong writing the call-history list
     */
    public static void writeCallHistoryList(DataOutputStream stream, List<CallHistoryEntry> numbers_list) throws IOException {

        // Only 10 entries are allowed
        if (numbers_list.size() > 10) {
            // Checked before any byte is written, so an oversized list leaves the stream
            // untouched. A null list throws from size() instead.
            throw new IllegalArgumentException("A call list can only contain a maximum of 10 call history entries.");
        }

        // Always exactly ten slots so the reader, which also reads ten, stays aligned. A list of 3
        // entries gets 7 empty slots.
        for (int i = 0; i < 10; i++) {

            CallHistoryEntry entry;

            // Are we done with the actual list, now fill to the maximum size with zeroes
            if (i < numbers_list.size()) {
                entry = numbers_list.get(i);
                writeString(stream, entry.contactNumber);
                writeString(stream, entry.contactName);
            } else {
                // An empty slot is an empty number and an empty name, which readCallHistoryList
                // drops as a missing entry.
                stream.writeByte(0x00);
                stream.writeByte(0x00);
            }


        }


    }

    /**
     * @param stream
     *            The writer to write to.
     * @param str
     *            The string to write
     * @throws IOException
     *             When something goes wrong.
     */
    private static void writeString(DataOutputStream stream, String str) throws IOException {
        // A null string throws here. An empty string becomes a lone zero length byte with no
        // characters after it.
        if (str.equals("")) {
            // Writing single 0 so no character
            stream.writeByte(0x00);
            return;
        } else {
            // Strings can only have a maximum of 20
            int length = str.length();
            String str_cut = str;

            if (length > 20) {
                str_cut = str.substring(0,19);
            }
            length = str_cut.length();

            // Length byte (in characters) followed by the UTF-16BE characters
            stream.write((byte) length);
            // Each character takes two bytes, so "AB" is written as 02 00 41 00 42.
            stream.write(str_cut.getBytes("UTF-16BE"));
        }
    }

    /**
     * Reads a list of call-history entries from the message. Ten entries are read, each consisting of
     * the contact-number and the contact name (each a length byte followed by at most 20 UTF-16BE characters).
     * Entries whose number and name are both empty are skipped.
     *
     * @param reader The reader to read from
     * @return The non-empty entries that were read
     */
    public static List<CallHistoryEntry> readCallHistoryList(MessageReader reader) {

        List<CallHistoryEntry> call_list = new ArrayList<CallHistoryEntry>();
        CallHistoryEntry entry = null;

        // Always consumes all ten slots, empty ones included, so the next field starts at the
        // right offset. The returned list can hold fewer than ten entries.
        for (int i = 0; i < 10; i++) {

            entry = readCallHistoryEntry(reader);

            // Null marks a slot with both strings empty; a slot with only one empty string is
            // kept.
            if (entry != null) {
                call_list.add(entry);
            }

        }

        return call_list;

    }

    /**
     * Reads a single entry from the call-history list. If both number and name are empty, the
     * method will return null.
     *
     * @param reader The reader to read from
     * @return Parsed entry and null if the entry just doesn't exist
     */
    private static CallHistoryEntry readCallHistoryEntry(MessageReader reader) {

        // Number comes before name on the wire; swapping these two reads would swap the fields.
        String contactNumber = readLengthPrefixedString(reader,"contactNumber");
        String contactName = readLengthPrefixedString(reader,"contactName");

        if (contactNumber.equals("") && contactName.equals("")) {
            return null;
        }
        CallHistoryEntry entry = new CallHistoryEntry(contactNumber, contactName);
        return entry;

    }


    private static String readLengthPrefixedString(MessageReader reader, String fieldName) {
        // The mask keeps the length in 0..255.
        int length = reader.readByte() & 0xff;
        // Throws as soon as a length over 20 is seen; the rest of the slot and the remaining slots
        // are not read.
        if (length > 20) {
            throw new ParameterOutOfBoundsException(fieldName, length);
        }
        if (length == 0) {
            return "";
        }
        // The length counts UTF-16 characters, so 20 characters read 40 bytes.
        byte[] bytes = new byte[length * 2];
        reader.readFully(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_16BE);
    }

}
