/*
 * Function groups; ShortcutTreeBuilder builds one menu node per value.
 */
package com.pelderio.rngo.section.home.shortcuts;

public enum ShortcutCategory {

    Music,
    Navi,
    Phone,
    Vehicle;
}
