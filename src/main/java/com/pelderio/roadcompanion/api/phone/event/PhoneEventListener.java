/*
 * Callback that MutablePhoneModel invokes with the event and the model itself.
 */
package com.pelderio.roadcompanion.api.phone.event;

import com.pelderio.roadcompanion.api.phone.model.PhoneModel;

public interface PhoneEventListener {
    public void onPhoneEvent(PhoneEvent event, PhoneModel phoneModel);
}
