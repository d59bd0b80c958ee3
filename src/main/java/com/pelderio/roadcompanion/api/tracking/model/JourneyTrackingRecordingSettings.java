package com.pelderio.roadcompanion.api.tracking.model;

/**
 * Journey tracking recording settings
 */
public class JourneyTrackingRecordingSettings {

    /**
     * All four flags are final, so settings are fixed once built.
     */
    private final boolean deletePublicData;
    private final boolean deletePrivateData;
    private final boolean dataStorageOfPublicDataEnabled;
    private final boolean dataStorageOfPrivateDataEnabled;

    /**
     * Delete and storage flags are independent here. Only valueOf ties each delete flag to the
     * inverse of its storage flag.
     */
    public JourneyTrackingRecordingSettings(boolean deletePublicData, boolean deletePrivateData, boolean dataStorageOfPublicDataEnabled, boolean dataStorageOfPrivateDataEnabled) {
        this.deletePublicData = deletePublicData;
        this.deletePrivateData = deletePrivateData;
        this.dataStorageOfPublicDataEnabled = dataStorageOfPublicDataEnabled;
        this.dataStorageOfPrivateDataEnabled = dataStorageOfPrivateDataEnabled;
    }

    /**
     * Convenience method to create settings for recording public and private data.
     * Data that is not recorded is flagged for deletion.
     * @param recordPublicData recording public data
     * @param recordPrivateData recording private data
     * @return settings instance
     */
    public static JourneyTrackingRecordingSettings valueOf(boolean recordPublicData, boolean recordPrivateData) {
        // Each delete flag is the negation of its record flag. For example, valueOf(true, false)
        // gives deletePublic false, deletePrivate true, storePublic true and storePrivate false.
        return new JourneyTrackingRecordingSettings(recordPublicData == false,
                recordPrivateData == false,
                recordPublicData,
                recordPrivateData);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // The exact class check keeps equals symmetric when subclasses exist.
        if(o == null || JourneyTrackingRecordingSettings.class != o.getClass()) return false;

        JourneyTrackingRecordingSettings that = (JourneyTrackingRecordingSettings) o;

        if(deletePublicData != that.deletePublicData) return false;
        if(deletePrivateData != that.deletePrivateData) return false;
        if(dataStorageOfPublicDataEnabled != that.dataStorageOfPublicDataEnabled) return false;
        return dataStorageOfPrivateDataEnabled == that.dataStorageOfPrivateDataEnabled;
    }

    @Override
    public int hashCode() {
        // Base-31 fold in field order. valueOf(false, false) steps through 1, 32, 992 and ends at
        // 30752.
        int result = (deletePublicData ? 1 : 0);
        result = 31 * result + (deletePrivateData ? 1 : 0);
        result = 31 * result + (dataStorageOfPublicDataEnabled ? 1 : 0);
        result = 31 * result + (dataStorageOfPrivateDataEnabled ? 1 : 0);
        return result;
    }

    /**
     * Flag specifying if recording private data is enabled.
     */
    public boolean isDataStorageOfPrivateDataEnabled() {
        return this.dataStorageOfPrivateDataEnabled;
    }

    /**
     * Flag specifying if recording public data is enabled.
     */
    public boolean isDataStorageOfPublicDataEnabled() {
        return this.dataStorageOfPublicDataEnabled;
    }

    /**
     * Flag specifying if deleting private data is enabled.
     */
    public boolean isDeletePrivateData() {
        return this.deletePrivateData;
    }

    /**
     * Flag specifying if deleting public data is enabled.
     */
    public boolean isDeletePublicData() {
        return this.deletePublicData;
    }
}
