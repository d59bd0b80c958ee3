/*
 * Leaf shortcut option whose icon comes from its shortcut's kind: phone calls get an icon by
 * number type, navigation targets an address icon, and other kinds none.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelderio.roadcompanion.R;

public class ShortcutIconOption extends ShortcutOption {
    public ShortcutIconOption(@NonNull String title, @NonNull Shortcut shortcut) {
        super(title, shortcut);
    }

    @Override
    public Drawable getDrawable(Context c) {
        Shortcut s = getShortcut();
        if (s != null) {
            // -1 means no icon, so shortcuts of any other kind fall through to null.
            int titleDrawableId = -1;
            if (s instanceof ShortcutPhoneCall) {
                // Kept as the fallback when the number type matches none of the cases below.
                titleDrawableId = R.drawable.icon_phone_mainphone;
                ShortcutPhoneCall sp = (ShortcutPhoneCall) s;
                switch (sp.getPhoneNumberType()) {

                    case HOME:
                        titleDrawableId = R.drawable.icon_phone_home;
                        break;

                    case WORK:
                        titleDrawableId = R.drawable.icon_phone_work;
                        break;

                    case MOBILE:
                        titleDrawableId = R.drawable.icon_phone_mobile;
                        break;
                }
            } else if (s instanceof ShortcutNavigateTo) {
                titleDrawableId = R.drawable.icon_phone_address;
            }

            if (titleDrawableId != -1) {
                return ContextCompat.getDrawable(c, titleDrawableId);
            }
        }
        // Also reached for a null shortcut, so the list row shows no left image.
        return null;
    }
}
