/*
 * Kinds of phone number; ShortcutTreeBuilder maps unlisted contact types to OTHER.
 */
package com.pelderio.rngo.section.home.shortcuts;

public enum PhoneType {

    HOME,
    WORK,
    MOBILE,
    OTHER;
}
