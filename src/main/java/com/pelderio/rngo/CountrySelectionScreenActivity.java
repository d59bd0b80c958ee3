/*
 * Shows the country selection screen. The activity wraps its context for ViewPump, fixes the
 * orientation by device type, inflates its layout through data binding and puts a CountryFragment
 * into the text container if that container is still empty.
 */
package com.pelderio.rngo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.section.common.settings.CountryFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.ActivityCountrySelectionBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CountrySelectionScreenActivity extends ForceStopActivity
{
    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets the ViewPump interceptors set up at application start,
        // such as the default font, apply to views inflated here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the isTablet resource is true the screen is locked to landscape, following the
        // sensor; otherwise it follows the user's orientation setting.
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER);
        ActivityCountrySelectionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_country_selection);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.country_selection_text_container);
        // After recreation the fragment manager restores the previous fragment itself, so adding
        // only when none is found avoids a second copy.
        if (fragment==null)
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new CountryFragment();
            fragmentTransaction.add(R.id.country_selection_text_container, fragment);
            // commitAllowingStateLoss does not throw if the state is already saved, but the add
            // can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
