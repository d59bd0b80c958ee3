/*
 * Option categories; Contacts and RadioPresets get their own notice codes.
 */
package com.pelderio.rngo.section.home.shortcuts;

public enum ShortcutOptionType {
    Apps,
    Contacts,
    RnGOFunctions,
    RadioPresets
}
