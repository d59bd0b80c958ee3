/*
 * Address row item that shows the address text as it was stored, with a fixed address icon.
 */
package com.pelderio.rngo.section.phone.contacts;

import androidx.annotation.DrawableRes;

import com.pelderio.roadcompanion.R;

public class PhoneAddressItem implements PhoneItem {

    private String address;

    PhoneAddressItem(String address) {
        this.address = address;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        return R.drawable.icon_phone_address;
    }

    @Override
    public String getText() {
        return address;
    }

}
