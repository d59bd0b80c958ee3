package com.pelderio.rngo.section.media.source;

/**
 * Kinds of local media player facades
 */

public enum PlayerKind {
    /**
     * Embedded player for locally stored tracks
     */
    EMBEDDED
}
