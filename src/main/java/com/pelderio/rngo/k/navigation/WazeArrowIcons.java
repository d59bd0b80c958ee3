/*
 * Maps each navigation instruction type to a drawable resource id for its arrow icon, using two
 * tables filled once in the static initializer: a primary set and an alternate set. A caller
 * passes the instruction type and a flag, and getDrawableRes looks the type up in the table the
 * flag selects. It returns -1 when the type is null or absent from that table. Both tables hold
 * the same 19 keys. They agree on the straight, turn, keep, destination and exit entries, and
 * differ for U_TURN and for every roundabout entry.
 */
package com.pelderio.rngo.k.navigation;

import androidx.annotation.DrawableRes;

import com.pelderio.roadcompanion.R;
import com.sollevel.sdk.WazeSDKManager;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds only static state and a static lookup, so the maps are shared by all callers and are never
 * changed after class initialization.
 */
public class WazeArrowIcons {

    /**
     * Table read when primaryIcon is true. Hashtable rejects null keys, which is why the lookup
     * guards against null before touching it.
     */
    private static Map<WazeSDKManager.Waze_Instructions_Types, Integer> iconsPrimary = new Hashtable<WazeSDKManager.Waze_Instructions_Types, Integer>();
    /**
     * Table read when primaryIcon is false. It has the same keys as iconsPrimary, so switching the
     * flag changes only the chosen drawable and never whether one is found.
     */
    private static Map<WazeSDKManager.Waze_Instructions_Types, Integer> iconsAlternate = new Hashtable<WazeSDKManager.Waze_Instructions_Types, Integer>();

    static {
        // Several instruction types share a drawable in this table: ROUNDABOUT_EXIT reuses
        // TURN_RIGHT's icon, and each ROUNDABOUT_X and ROUNDABOUT_EXIT_X pair maps to one
        // drawable.
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.CONTINUE_STRAIGHT, R.drawable.icon_waze_arrow_id_current_0);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.TURN_LEFT, R.drawable.icon_waze_arrow_id_current_1);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.TURN_RIGHT, R.drawable.icon_waze_arrow_id_current_2);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.KEEP_LEFT, R.drawable.icon_waze_arrow_id_current_3);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.KEEP_RIGHT, R.drawable.icon_waze_arrow_id_current_4);
        // U_TURN is the only non-roundabout entry whose drawable differs between the two tables
        // (current_27 here, current_7 in the alternate table).
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.U_TURN, R.drawable.icon_waze_arrow_id_current_27);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.APPROACHING_DESTINATION, R.drawable.icon_waze_arrow_id_current_10);
        // ROUNDABOUT_ENTER is the only entry using a roundabout-named drawable. The alternate
        // table maps it to the other roundabout drawable.
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_ENTER, R.drawable.icon_waze_arrow_id_roundabout_right);
        // In this table ROUNDABOUT_EXIT shares TURN_RIGHT's drawable, while the alternate table
        // gives it TURN_LEFT's drawable.
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT, R.drawable.icon_waze_arrow_id_current_2);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_STRAIGHT, R.drawable.icon_waze_arrow_id_current_19);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_LEFT, R.drawable.icon_waze_arrow_id_current_20);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_LEFT, R.drawable.icon_waze_arrow_id_current_20);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_STRAIGHT, R.drawable.icon_waze_arrow_id_current_19);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_RIGHT, R.drawable.icon_waze_arrow_id_current_21);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_RIGHT, R.drawable.icon_waze_arrow_id_current_21);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_U, R.drawable.icon_waze_arrow_id_current_26);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_U, R.drawable.icon_waze_arrow_id_current_26);
        // EXIT_LEFT and EXIT_RIGHT map to the same drawables in both tables.
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.EXIT_LEFT, R.drawable.icon_waze_arrow_id_current_31);
        iconsPrimary.put(WazeSDKManager.Waze_Instructions_Types.EXIT_RIGHT, R.drawable.icon_waze_arrow_id_current_30);

        // The first five entries, APPROACHING_DESTINATION, EXIT_LEFT and EXIT_RIGHT repeat the
        // primary values. All other entries use different drawables.
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.CONTINUE_STRAIGHT, R.drawable.icon_waze_arrow_id_current_0);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.TURN_LEFT, R.drawable.icon_waze_arrow_id_current_1);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.TURN_RIGHT, R.drawable.icon_waze_arrow_id_current_2);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.KEEP_LEFT, R.drawable.icon_waze_arrow_id_current_3);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.KEEP_RIGHT, R.drawable.icon_waze_arrow_id_current_4);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.U_TURN, R.drawable.icon_waze_arrow_id_current_7);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.APPROACHING_DESTINATION, R.drawable.icon_waze_arrow_id_current_10);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_ENTER, R.drawable.icon_waze_arrow_id_roundabout_left);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT, R.drawable.icon_waze_arrow_id_current_1);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_STRAIGHT, R.drawable.icon_waze_arrow_id_current_11);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_LEFT, R.drawable.icon_waze_arrow_id_current_12);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_LEFT, R.drawable.icon_waze_arrow_id_current_12);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_STRAIGHT, R.drawable.icon_waze_arrow_id_current_11);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_RIGHT, R.drawable.icon_waze_arrow_id_current_13);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_RIGHT, R.drawable.icon_waze_arrow_id_current_13);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_U, R.drawable.icon_waze_arrow_id_current_18);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_EXIT_U, R.drawable.icon_waze_arrow_id_current_18);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.EXIT_LEFT, R.drawable.icon_waze_arrow_id_current_31);
        iconsAlternate.put(WazeSDKManager.Waze_Instructions_Types.EXIT_RIGHT, R.drawable.icon_waze_arrow_id_current_30);
    }

    /**
     * Returns the drawable id for iconType from the table picked by primaryIcon, or -1. For
     * example, (U_TURN, false) yields current_7, (U_TURN, true) yields current_27, and (null,
     * true) yields -1.
     */
    @DrawableRes
    public static int getDrawableRes(WazeSDKManager.Waze_Instructions_Types iconType, boolean primaryIcon) {
        // The null test must run before containsKey, because Hashtable.containsKey throws
        // NullPointerException for a null key. Unboxing the result of get is safe here because the
        // key was just found and a Hashtable holds no null values.
        if (primaryIcon && iconType != null && iconsPrimary.containsKey(iconType)) {
            return iconsPrimary.get(iconType);
        }
        if (!primaryIcon && iconType != null && iconsAlternate.containsKey(iconType)) {
            return iconsAlternate.get(iconType);
        }
        // Callers must check for -1 before passing the result anywhere that expects a drawable id.
        return -1;
    }
}
