package com.pelderio.roadcompanion.command;

/**
 * An exception that occurred while parsing the parameter bytes of a command
 */
public class ParameterBytesException extends RuntimeException {

	private static final long serialVersionUID = -6356588459851670692L;
	
	/**
	 * An exception that occurred while parsing the parameter bytes of a command
	 * when more bytes are expected than there are bytes available
	 * 
	 * @param availableParameterBytes	the number of parameter bytes actually available
	 */
	public ParameterBytesException(int availableParameterBytes) {
		super("More parameter bytes expected than available in processed command (" + availableParameterBytes + " bytes available)");
	}
	
	/**
	 * An exception that occurred while parsing the parameter bytes of a command
	 * when not all available parameter bytes were consumed when the command was parsed
	 * 
	 * @param availableParameterBytes	the number of parameter bytes available
	 * @param processedParameterBytes	the number of parameter bytes consumed
	 */
	public ParameterBytesException(int availableParameterBytes, int processedParameterBytes) {
		// For example, 8 available and 6 processed reports 2 bytes unprocessed.
		super("Not all available parameter bytes were consumed when the command was parsed (" + availableParameterBytes + " bytes were available; " + processedParameterBytes + " bytes were processed; " + (availableParameterBytes - processedParameterBytes) + " bytes unprocessed )");
	}
}
