/*
 * Snapshot of a journey configuration. The constructor copies the raw configuration version
 * integer and turns each JourneyStatusParameter into a JourneyTrackingParameterStatus; the version
 * is decoded only when asked for.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.internal.journey.JourneyConfigurationInfo;
import com.pelderio.roadcompanion.journey.JourneyStatusParameter;
import com.pelderio.roadcompanion.link.messages.VersionCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * Journey tracking configuration model
 */
public class JourneyTrackingConfiguration {

    private int paramConfigurationRaw;
    private List<JourneyTrackingParameterStatus> listOfJourneyParameters;

    public JourneyTrackingConfiguration(JourneyConfigurationInfo journeyConfigurationInfo) {

        this.paramConfigurationRaw = journeyConfigurationInfo.getParamConfigurationRaw();
        this.listOfJourneyParameters = new ArrayList<>();

        // Keeps the source order of parameters; an empty source gives an empty list, never null.
        for(JourneyStatusParameter journeyParameter: journeyConfigurationInfo.getStatusParameters()) {
            listOfJourneyParameters.add(new JourneyTrackingParameterStatus(journeyParameter.getId(), journeyParameter.getOrder(), JourneyTrackingParameterStatus.Status.fromRawValue(journeyParameter.getStatus())));
        }
    }

    /**
     * Gets the list of journey tracking parameter.
     * @return list of parameters
     */
    public List<JourneyTrackingParameterStatus> getListOfJourneyParameters() {
        // Returns the internal list itself, so changes made by a caller are visible through this
        // object.
        return this.listOfJourneyParameters;
    }

    /**
     * Gets the version of the parameter configuration.
     * @return model version
     */
    public Version getParamConfigurationVersion() {
        // Decodes the stored raw integer on every call rather than caching a result.
        return VersionCodec.unpackVersionInt(paramConfigurationRaw, 3);
    }
}
