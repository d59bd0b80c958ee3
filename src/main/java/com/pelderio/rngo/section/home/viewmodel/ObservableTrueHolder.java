/*
 * Has no fields; its constructor creates an ObservableField holding true and keeps no reference to
 * it.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.databinding.ObservableField;

public class ObservableTrueHolder {
    public ObservableTrueHolder() {
        new ObservableField<>(true);
    }
}
