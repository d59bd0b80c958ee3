package com.pelderio.rngo.section.common.list;

/**
 * Defines the type of setting item, each of which has its own icon, e.g. none, arrow,
 * radio button, checkbox.
 */

public enum SettingItemType {
    /**
     * Each value maps to an icon in SettingAdapter.loadIcon; only CHECKBOX and RADIOBUTTON react
     * to clicks.
     */
    PLAIN,
    WITH_ARROW,
    WITH_ARROW_ENABLED,
    CHECKBOX,
    RADIOBUTTON
}
