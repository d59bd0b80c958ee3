/*
 * Empty home screen widget that only inflates the placeholder layout for its container, without
 * attaching it there, and adds no behavior of its own.
 */
package com.pelderio.rngo.section.home.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class PlaceholderWidget extends WidgetFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder_widget, container, false);
    }
}
