/*
 * Runs the legal mentions step, which comes before the EULA in the startup sequence. A
 * LegalMentionsFragment shows the text. The data-bound ClickHandler.accept records the accepted
 * version, sets the next startup screen to EULA and replaces this activity with
 * EulaScreenActivity.
 */
package com.pelderio.rngo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.section.common.settings.LegalMentionsFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.ActivityLegalMentionsBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LegalMentionsScreenActivity extends ForceStopActivity implements View.OnClickListener
{
    public class ClickHandler
    {
        public void accept()
        {
            // The order matters: the version is stored and the startup screen moved to EULA before
            // the switch, so a restart resumes at the EULA.
            AppPreferences.storeLegalMentionsVersion();
            RoadCompanionApplication.setStartupScreen(RoadCompanionApplication.StartupScreen.EULA);
            launchEulaActivity();
        }
    }

    private void launchEulaActivity()
    {
        Intent intent = new Intent(getApplicationContext(), EulaScreenActivity.class);
        // NEW_TASK with CLEAR_TOP plus finish() drops this screen, so Back from the EULA does not
        // come back here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private ActivityLegalMentionsBinding binding;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * OnClick event
     * @param view is the View that has been clicked
     */
    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored; this one only makes the legal mentions layout
        // visible again.
        if (view.getId()==R.id.common_btn_back) {
            binding.legalMentionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Tablets, marked by the isTablet resource, are held in sensor landscape; other devices
        // use the user's orientation.
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_legal_mentions);
        binding.setClickHandler(new ClickHandler());
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.legal_mentions_text_container);
        // The fragment is added only when none was restored into the container, so recreation does
        // not stack duplicates.
        if (fragment==null)
        {
            fragment = LegalMentionsFragment.newInstance(false);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.legal_mentions_text_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
