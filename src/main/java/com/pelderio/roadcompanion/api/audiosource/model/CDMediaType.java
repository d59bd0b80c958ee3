package com.pelderio.roadcompanion.api.audiosource.model;

/** 
* Types of CD media that can currently be declared.
**/
public enum CDMediaType {
	/** The type of a CD/DVD that is none of the listed ones below or could not be detected. */
	UNKNOWN,
	/** CD/DVD-ROM data media */
	CDROM,
	/** The CD/DVD is an audio CD, so CD-DA playback is possible. */
	CDDA;
}
