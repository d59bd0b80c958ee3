package com.pelderio.rngo.section.vehicle;

import com.pelderio.rngo.section.common.UserGuideFragment2;

public class VehicleSectionFragment extends UserGuideFragment2 {
    @Override
    protected String getFolderName() {
        // Folder name given to the user-guide base class for this section.
        return "vehicle";
    }
}
