/*
 * Marker class whose only content is the androidx data binding build-info annotation.
 */
package com.pelderio.roadcompanion;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
