package com.pelderio.rngo.section.common.settings;

import com.pelderio.rngo.section.SectionFragment;

/**
 * Base fragment for simple settings fragments
 *
 */
public class BaseSettingsFragment extends SectionFragment {

}
