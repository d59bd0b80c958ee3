package com.pelderio.roadcompanion.messages.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Intellitext lines from a digital radio station, parsed into the labels and texts that the station list shows. */
public class IntellitextParserTest {

    @Test
    public void enDashLabelsWithAHyphenInTheText() {
        // labels separated by an en dash, a score with an ASCII hyphen after the colon
        assertEquals("News\nSport\nLyon 2-1", IntellitextParser.parse("News – Sport[1]: Lyon 2-1").toFormattedString());
    }
}
