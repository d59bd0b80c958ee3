/*
 * Immutable value holding five independent error flags about journey management. It is filled
 * either directly by the constructor or by fromRawValue from a decoded JourneyManagementState2.
 * Equality and hashing compare all five flags, so two states with the same flags are
 * interchangeable as map keys or in sets.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.journey.JourneyManagementStateCodec.JourneyManagementState2;

/**
 * Journey management state holder
 */
public class JourneyManagementState {

    private final boolean journeyConfigurationNotAvailableError;

    private final boolean journeyDataNotMemorizedError;

    private final boolean dateTimeNotSetError;

    private final boolean deletionNotPossibleError;

    private final boolean configurationNotUpdatedError;

    /**
     * All five parameters are booleans in the same positions as the fields, so swapping two
     * arguments still compiles. Keep the call order aligned with the field order.
     */
    public JourneyManagementState(boolean journeyConfigurationNotAvailableError, boolean journeyDataNotMemorizedError, boolean dateTimeNotSetError, boolean deletionNotPossibleError, boolean configurationNotUpdatedError) {
        this.journeyConfigurationNotAvailableError = journeyConfigurationNotAvailableError;
        this.journeyDataNotMemorizedError = journeyDataNotMemorizedError;
        this.dateTimeNotSetError = dateTimeNotSetError;
        this.deletionNotPossibleError = deletionNotPossibleError;
        this.configurationNotUpdatedError = configurationNotUpdatedError;
    }

    /**
     * Copies each decoded flag in constructor order: isMissingConfiguration, isUnavailableData,
     * isDateTimeError, isDeletingError and isConfigUpdateError fill the five flags in that
     * sequence. A null argument fails with a NullPointerException on the first getter call.
     */
    public static JourneyManagementState fromRawValue(JourneyManagementState2 journeyManagementState) {
        return new JourneyManagementState(
                journeyManagementState.isMissingConfiguration(),
                journeyManagementState.isUnavailableData(),
                journeyManagementState.isDateTimeError(),
                journeyManagementState.isDeletingError(),
                journeyManagementState.isConfigUpdateError()
        );
    }

    /**
     * Journey configuration is not available.
     * @return true if the error is set
     */
    public boolean journeyConfigurationNotAvailableError() {
        return this.journeyConfigurationNotAvailableError;
    }

    /**
     * Journey data isn't memorized.
     * @return true if the error is set
     */
    public boolean journeyDataNotMemorizedError() {
        return this.journeyDataNotMemorizedError;
    }

    /**
     * Date and time haven't been set.
     * @return true if the error is set
     */
    public boolean dateTimeNotSetError() {
        return this.dateTimeNotSetError;
    }

    /**
     * Deletion isn't possible.
     * @return true if the error is set
     */
    public boolean deletionNotPossibleError() {
        return this.deletionNotPossibleError;
    }

    /**
     * The configuration hasn't been updated.
     * @return true if the error is set
     */
    public boolean configurationNotUpdatedError() {
        return this.configurationNotUpdatedError;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // JourneyManagementState even when its flags match.
        if(o == null || JourneyManagementState.class != o.getClass()) return false;

        JourneyManagementState that = (JourneyManagementState) o;

        if(journeyConfigurationNotAvailableError != that.journeyConfigurationNotAvailableError) return false;
        if(journeyDataNotMemorizedError != that.journeyDataNotMemorizedError) return false;
        if(dateTimeNotSetError != that.dateTimeNotSetError) return false;
        if(deletionNotPossibleError != that.deletionNotPossibleError) return false;
        return configurationNotUpdatedError == that.configurationNotUpdatedError;
    }

    @Override
    public int hashCode() {
        // Folds each flag in as 1 or 0 with the usual multiply-by-31 step. For flags true, false,
        // false, false, true the result runs 1, 31, 961, 29791, 923522. It must stay consistent
        // with equals, so any flag added there must be added here too.
        int result = (journeyConfigurationNotAvailableError ? 1 : 0);
        result = 31 * result + (journeyDataNotMemorizedError ? 1 : 0);
        result = 31 * result + (dateTimeNotSetError ? 1 : 0);
        result = 31 * result + (deletionNotPossibleError ? 1 : 0);
        result = 31 * result + (configurationNotUpdatedError ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is JourneyManagement_Status, not the class name, so text searches in
        // logs must use that label.
        return "JourneyManagement_Status [journeyConfigurationNotAvailableError=" + journeyConfigurationNotAvailableError + ", journeyDataNotMemorizedError=" + journeyDataNotMemorizedError + ", dateTimeNotSetError=" + dateTimeNotSetError + ", deletionNotPossibleError=" + deletionNotPossibleError + ", configurationNotUpdatedError=" + configurationNotUpdatedError + "]";
    }
}
