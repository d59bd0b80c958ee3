/*
 * Holds a snapshot of five session permission flags, built from a control-right response and four
 * booleans. The class has no setters, so callers read each flag through a getter. equals and
 * hashCode both read all five fields, so equal snapshots land in the same hash bucket. clone gives
 * a copy that can be passed on separately.
 */
package com.pelderio.roadcompanion.api.session.model;

import com.pelderio.roadcompanion.link.messages.ControlRightResponse;

public class SessionControl implements Cloneable {
    private boolean radioControlGranted;
    private boolean vehicleParametersReadingActivated;
    private boolean radioNotificationsActivated;
    private boolean radioControlActivated;
    private boolean embeddedVoiceSynthesisActivated;

    /**
     * Only CONTROL_RIGHT_GRANTED sets radioControlGranted; a null or any other response leaves it
     * false. The remaining arguments map by position, not by name: radioRds fills
     * radioNotificationsActivated, radioSynthesis fills radioControlActivated and voiceSynthesis
     * fills embeddedVoiceSynthesisActivated.
     */
    public SessionControl(ControlRightResponse radioControl, boolean vehicleParametersReadingActivated, boolean radioRds, boolean radioSynthesis, boolean voiceSynthesis) {
        this.radioControlGranted = radioControl == ControlRightResponse.CONTROL_RIGHT_GRANTED;
        this.vehicleParametersReadingActivated = vehicleParametersReadingActivated;
        this.radioNotificationsActivated = radioRds;
        this.radioControlActivated = radioSynthesis;
        this.embeddedVoiceSynthesisActivated = voiceSynthesis;
    }

    @Override
    public Object clone() {
        // Object.clone copies the five primitive fields, so the copy shares no state with the
        // original. The class implements Cloneable, so the catch branch is not expected to run; it
        // turns the checked exception into an InternalError.
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The exact class check means an instance of a subclass never equals a SessionControl,
        // which keeps equals symmetric.
        if (other == null || SessionControl.class != other.getClass()) {
            return false;
        }

        final SessionControl sessionControl = (SessionControl) other;

        if (radioControlGranted != sessionControl.radioControlGranted) {
            return false;
        }
        if (vehicleParametersReadingActivated != sessionControl.vehicleParametersReadingActivated) {
            return false;
        }
        if (radioNotificationsActivated != sessionControl.radioNotificationsActivated) {
            return false;
        }
        if (radioControlActivated != sessionControl.radioControlActivated) {
            return false;
        }
        if (embeddedVoiceSynthesisActivated != sessionControl.embeddedVoiceSynthesisActivated) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each flag becomes a 0 or 1 digit in base 31, most significant first; with every flag
        // true the running values are 1, 32, 993, 30784, 954305.
        int hash = radioControlGranted ? 1 : 0;
        hash = hash * 31 + (vehicleParametersReadingActivated ? 1 : 0);
        hash = hash * 31 + (radioNotificationsActivated ? 1 : 0);
        hash = hash * 31 + (radioControlActivated ? 1 : 0);
        hash = hash * 31 + (embeddedVoiceSynthesisActivated ? 1 : 0);
        return hash;
    }

    public boolean isEmbeddedVoiceSynthesisActivated() {
        return embeddedVoiceSynthesisActivated;
    }

    public boolean isRadioControlActivated() {
        return radioControlActivated;
    }

    public boolean isRadioControlGranted() {
        return radioControlGranted;
    }

    public boolean isRadioNotificationsActivated() {
        return radioNotificationsActivated;
    }

    public boolean isVehicleParametersReadingActivated() {
        return vehicleParametersReadingActivated;
    }

    @Override
    public String toString() {
        return "SessionControl [" +
                "radioControlGranted=" + radioControlGranted +
                ", vehicleParametersReadingActivated=" + vehicleParametersReadingActivated +
                ", radioNotificationsActivated=" + radioNotificationsActivated +
                ", radioControlActivated=" + radioControlActivated +
                ", embeddedVoiceSynthesisActivated=" + embeddedVoiceSynthesisActivated +
                "]";
    }
}
