/*
 * Copies the component, service and ensemble ids of a ComponentServiceId into plain int fields,
 * and builds a new ComponentServiceId from them through toComponentServiceId.
 */
package com.pelderio.rngo.section.home.shortcuts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;

public class ComponentServiceRef {

    private final int componentId;
    private final int serviceId;
    private final int ensembleId;

    /**
     * Java requires each final field to be assigned, so all three ids start at zero here.
     */
    private ComponentServiceRef() {
        this.componentId = this.serviceId = this.ensembleId = 0;
    }

    public ComponentServiceRef(ComponentServiceId componentServiceId) {
        this.componentId = componentServiceId.getComponentId();
        this.serviceId = componentServiceId.getServiceId();
        this.ensembleId = componentServiceId.getEnsembleId();
    }

    @JsonIgnore
    public ComponentServiceId toComponentServiceId() {
        return new ComponentServiceId(serviceId, componentId, ensembleId);
    }
}
