/*
 * Contract for a row in a contact's detail list: an icon resource and a display text.
 * Implementations are serializable.
 */
package com.pelderio.rngo.section.phone.contacts;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public interface PhoneItem extends Serializable {

    @DrawableRes
    public int getIconRes();

    public String getText();
}
