/*
 * Contact shortcut holding an address and a location to navigate to. It always shows the address
 * icon and asks for a feature lock check on the contact-address feature.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;

public class ShortcutNavigateTo extends ShortcutContact {

    private String address;

    private Location location;

    public ShortcutNavigateTo(@JsonProperty("displayLabel") String displayLabel,
                              @JsonProperty("contactID") String contactID,
                              @JsonProperty("address") String address,
                              @JsonProperty("location") Location location) {
        super(displayLabel, contactID);
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void requestIconDrawable(@NonNull Context context, IconCallback callback) {
        // The same icon is used whatever the address or location.
        if (callback != null) {
            callback.onDrawableReady(ContextCompat.getDrawable(context, R.drawable.icon_phone_address));
        }
    }

    @Override
    public FeatureLockChecker.LockableFeature lockableFeature() {
        // Paired with shouldCheckFeatureLock returning true so callers know which feature to
        // check.
        return FeatureLockChecker.LockableFeature.RCLockableFeatureShortcutContactAddress;
    }

    @Override
    public boolean shouldCheckFeatureLock() {
        return true;
    }

}
