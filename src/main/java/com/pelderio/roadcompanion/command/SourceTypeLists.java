package com.pelderio.roadcompanion.command;

import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * This class provides utilities for the generation and parsing of source lists
 */
public class SourceTypeLists {

	/**
	 * The list of supported sources of the current system
	 */
	public static final List<SourceType> SUPPORTED_SOURCES = new ArrayList<>(
			Arrays.asList(SourceType.FM1, SourceType.FM2, SourceType.DR1, SourceType.DR2, SourceType.AM, SourceType.CD,
					SourceType.USB1, SourceType.USB2, SourceType.BTAS, SourceType.AUXIN));

	/**
	 * Generates a source list starting at given source type, followed by the
	 * other supported sources in their cyclic order
	 * 
	 * @param sourceType first element of list
	 * @return a list with given first source type and all other sources supported
	 *         by current system from SUPPORTED_SOURCES
	 * @throws IllegalArgumentException if given SourceType is null or not
	 *                                  contained in SUPPORTED_SOURCES list
	 */
	public static List<SourceType> sourceListStartingAt(SourceType sourceType) {
		// Check if given source type is valid
		if (sourceType == null || !SUPPORTED_SOURCES.contains(sourceType)) {
			throw new IllegalArgumentException("Could not create source list: Given SourceType is invalid!");
		}
		// Create insertion list from SUPPORTED_SOURCES
		final LinkedList<SourceType> roundRobinSourceList = new LinkedList<>(SUPPORTED_SOURCES);
		// Move elements to get requested SourceType at front of list
		while (roundRobinSourceList.getFirst() != sourceType) {
			// Rotates the head to the tail until the requested type leads. This always ends
			// because the check above guarantees the type is present. For CD the result is CD,
			// USB1, USB2, BTAS, AUXIN, FM1, FM2, DR1, DR2, AM.
			final SourceType firstElement = roundRobinSourceList.poll();
			roundRobinSourceList.addLast(firstElement);
		}
		// A new list is built on every call, so SUPPORTED_SOURCES keeps its own order.
		return roundRobinSourceList;
	}

	/**
	 * Generates the byte representation in a message of a given source list
	 * 
	 * @param os            An {@link java.io.OutputStream} to write the bytes to
	 * @param sourceTypeList Source list to be converted to its byte representation
	 * @throws IOException If writing to the message body fails
	 */
	public static void writeSourceList(DataOutputStream os, List<SourceType> sourceTypeList) throws IOException {
		// Source lists are of fixed size, here "10"
		byte[] srcListBytes = new byte[10];
		// Initialize bytes to "empty source"
		for (int i = 0; i < 10; i++)
			srcListBytes[i] = (byte) 0xFF;
		// Fill list with source types
		for (int i = 0; i < sourceTypeList.size() && i < srcListBytes.length; i++) {
			// Entries past the tenth are dropped. Slots with no entry stay 0xFF, which
			// sourceTypeFromByte reads back as NOT_AVAILABLE.
			srcListBytes[i] = byteFromSourceType(sourceTypeList.get(i));
		}
		os.write(srcListBytes);
	}

	/**
	 * Accepts 0x00 to 0x09 and 0xFF. Any other byte throws ParameterOutOfBoundsException with the
	 * value in hex, e.g. "0x0A".
	 */
	public static SourceType sourceTypeFromByte(byte b) {
		if (b == 0)
			return SourceType.FM1;
		if (b == 0x01)
			return SourceType.FM2;
		if (b == 0x02)
			return SourceType.DR1;
		if (b == 0x03)
			return SourceType.DR2;
		if (b == 0x04)
			return SourceType.AM;
		if (b == 0x05)
			return SourceType.CD;
		if (b == 0x06)
			return SourceType.USB1;
		if (b == 0x07)
			return SourceType.USB2;
		if (b == 0x08)
			return SourceType.BTAS;
		if (b == 0x09)
			return SourceType.AUXIN;
		// The cast is required because b is signed. Without it, 0xFF is the int 255, which no byte
		// equals.
		if (b == (byte) 0xFF)
			return SourceType.NOT_AVAILABLE;
		throw new ParameterOutOfBoundsException("sourceType", "0x" + String.format(Locale.US, "%02X", b ));
	}
	
	/**
	 * Generates a source list with only given source added. All other source types
	 * are marked with "NOT_AVAILABLE"
	 * 
	 * @param sourceType The source type that should be contained in the list
	 * @return a list with one element of particular source type and all others
	 *         marked with "NOT_AVAILABLE"
	 */
	public static List<SourceType> singleSourceList(SourceType sourceType) {
		// The list always has SUPPORTED_SOURCES.size() entries, with the given type at index 0. A
		// null type is stored as given.
		List<SourceType> retList = new ArrayList<>(SUPPORTED_SOURCES.size());
		retList.add(sourceType);
		for (int i = 0; i < SUPPORTED_SOURCES.size() - 1; i++) {
			retList.add(SourceType.NOT_AVAILABLE);
		}
		return retList;
	}

	/**
	 * This is the inverse of sourceTypeFromByte. Any other type, including NOT_AVAILABLE and null,
	 * maps to 0xFF.
	 */
	public static byte byteFromSourceType(SourceType sourceType) {
		if (sourceType == SourceType.FM1)
			return 0;
		if (sourceType == SourceType.FM2)
			return 0x01;
		if (sourceType == SourceType.DR1)
			return 0x02;
		if (sourceType == SourceType.DR2)
			return 0x03;
		if (sourceType == SourceType.AM)
			return 0x04;
		if (sourceType == SourceType.CD)
			return 0x05;
		if (sourceType == SourceType.USB1)
			return 0x06;
		if (sourceType == SourceType.USB2)
			return 0x07;
		if (sourceType == SourceType.BTAS)
			return 0x08;
		if (sourceType == SourceType.AUXIN)
			return 0x09;

		return (byte) 0xFF;
	}

	/**
	 * Creates a list of {@link SourceType} objects which are read from a message
	 * 
	 * @param reader An {@link MessageReader} which is positioned at the beginning
	 *               of a source type list
	 * @return {@link List} which contains the corresponding SourceType objects with
	 *         the same index as in message
	 */
	public static List<SourceType> readSourceList(MessageReader reader) {
		List<SourceType> retList = new ArrayList<>();
		// Always reads exactly 10 bytes to match writeSourceList. An unknown byte throws partway,
		// leaving the reader partly consumed.
		for (int i = 0; i < 10; i++) {
			retList.add(sourceTypeFromByte(reader.readByte()));
		}
		return retList;
	}

}
