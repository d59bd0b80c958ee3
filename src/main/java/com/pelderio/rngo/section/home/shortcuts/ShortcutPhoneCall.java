/*
 * Contact shortcut that calls a stored phone number. The icon is chosen from the number type, and
 * calls are subject to the contact-phone feature lock check.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;

public class ShortcutPhoneCall extends ShortcutContact {

    private String phoneNumber;
    /**
     * Must not be null when requestIconDrawable runs, because switching on a null enum throws
     * NullPointerException.
     */
    private PhoneType phoneNumberType;

    @JsonCreator
    public ShortcutPhoneCall(@JsonProperty("displayLabel") String displayLabel,
                             @JsonProperty("contactID") String contactID,
                             @JsonProperty("phoneNumberType") PhoneType phoneNumberType,
                             @JsonProperty("phoneNumber") String phoneNumber) {
        super(displayLabel, contactID);
        this.phoneNumber = phoneNumber;
        this.phoneNumberType = phoneNumberType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PhoneType getPhoneNumberType() {
        return phoneNumberType;
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        int drawableResourceID;

        switch (phoneNumberType) {
            case HOME:
                drawableResourceID = R.drawable.icon_phone_home;
                break;

            case WORK:
                drawableResourceID = R.drawable.icon_phone_work;
                break;

            case MOBILE:
                drawableResourceID = R.drawable.icon_phone_mobile;
                break;

            // Every type other than HOME, WORK and MOBILE gets the main-phone icon.
            default:
                drawableResourceID = R.drawable.icon_phone_mainphone;
        }

        // The drawable id is chosen even when there is no callback to receive it.
        if (callback != null) {
            callback.onDrawableReady(ContextCompat.getDrawable(context, drawableResourceID));
        }
    }

    @Override
    public FeatureLockChecker.LockableFeature lockableFeature() {
        // Paired with shouldCheckFeatureLock returning true.
        return FeatureLockChecker.LockableFeature.RCLockableFeatureShortcutContactPhone;
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return true;
    }
}
