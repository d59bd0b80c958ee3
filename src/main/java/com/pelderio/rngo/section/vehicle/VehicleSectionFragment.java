/*
 * Points the user-guide section at the "vehicle" folder through getFolderName.
 */
package com.pelderio.rngo.section.vehicle;

import com.pelderio.rngo.section.common.UserGuideSectionFragment;

public class VehicleSectionFragment extends UserGuideSectionFragment {
    @Override
    protected String getFolderName() {
        return "vehicle";
    }
}
