/*
 * Phone number row item. Its icon is chosen from the provider's phone type, and its display text
 * is the number wrapped with a direction mark. getNumber keeps the unwrapped value for dialing.
 */
package com.pelderio.rngo.section.phone.contacts;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;

public class PhoneNumberItem implements PhoneItem {

    private String number;
    private int type;

    PhoneNumberItem(String number, int type) {
        this.number = number;
        this.type = type;
    }

    @Override
    public int getIconRes() {
        // Only the home, mobile and work types get their own icons; every other type code,
        // including custom ones, uses the main-phone icon.
        switch (type) {
            case Phone.TYPE_HOME: return R.drawable.icon_phone_home;
            case Phone.TYPE_MOBILE: return R.drawable.icon_phone_mobile;
            case Phone.TYPE_WORK: return R.drawable.icon_phone_work;
            default: return R.drawable.icon_phone_mainphone;
        }
    }

    @Override
    public String getText() {
        // Wrapped for display only; callers that need to dial use getNumber, which returns the
        // stored value unchanged.
        return StringUtils.wrapWithDirectionMark(number, true);
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

}
