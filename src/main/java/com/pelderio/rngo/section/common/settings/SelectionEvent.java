/*
 * Kinds of country selection reported to the tracker: first pick or change.
 */
package com.pelderio.rngo.section.common.settings;

public enum SelectionEvent {
    CHANGED,
    INITIAL_SELECTION
}
