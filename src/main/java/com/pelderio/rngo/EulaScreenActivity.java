/*
 * Runs the EULA step of startup. A EulaWebFragment shows the terms, and the data-bound
 * ClickHandler either records acceptance and moves to MasterActivity or swaps the layout for a
 * rejection dialog. showTextFragment can cover the whole screen with another EulaWebFragment. The
 * showingText flag tracks that state so Back closes this text before it leaves the activity. The
 * dialog's back button, handled in onClick, brings the EULA layout back.
 */
package com.pelderio.rngo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.settings.EulaWebFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.view.TintableButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.ActivityEulaBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class EulaScreenActivity extends ForceStopActivity implements View.OnClickListener
{
    public class ClickHandler
    {
        /**
         * The EULA version is stored and the next startup screen is set to MASTER before
         * switching, so a later launch skips this step.
         */
        public void acceptEula()
        {
            AppPreferences.storeEulaVersion();
            RoadCompanionApplication.setStartupScreen(RoadCompanionApplication.StartupScreen.MASTER);
            launchMasterActivity();
        }

        /**
         * INVISIBLE keeps the EULA layout's space while the dialog shows; onClick reverses both
         * changes.
         */
        public void showEulaDialog()
        {
            binding.eulaLayout.setVisibility(View.INVISIBLE);
            binding.eulaDialog.setVisibility(View.VISIBLE);
        }
    }

    private void launchMasterActivity()
    {
        Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
        // finish() after starting removes this screen from the back stack, so Back from the master
        // screen does not return to the EULA.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private ActivityEulaBinding binding;

    /**
     * True only while the full-screen text fragment is visible; onBackPressed reads it to decide
     * whether Back only closes that fragment.
     */
    private boolean showingText;

    public void showTextFragment(String url) {
        showingText = true;
        findViewById(R.id.eulaActivityFrame).setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        final EulaWebFragment newTextFragment = EulaWebFragment.newInstance(true, url);
        newTextFragment.setHost(this);
        // replace swaps out any earlier text fragment in the container instead of stacking
        // another. A plain commit throws if it is called after the activity state is saved.
        fragmentTransaction.replace(R.id.fragmentContainer, newTextFragment);
        fragmentTransaction.commit();
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Only visibility changes here; the text fragment stays attached until the next replace.
     */
    public void hideTextFragment() {
        showingText = false;
        findViewById(R.id.eulaActivityFrame).setVisibility(View.VISIBLE);
        findViewById(R.id.fragmentContainer).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (showingText)
        {
            hideTextFragment();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * OnClick event
     * @param view is the View that has been clicked
     */
    @Override
    public void onClick(View view)
    {
        // The dialog's back button is the only view registered with this listener in this class,
        // so other ids are ignored.
        if (view.getId()==R.id.common_btn_back)
        {
            binding.eulaLayout.setVisibility(View.VISIBLE);
            binding.eulaDialog.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eula);
        binding.setClickHandler(new ClickHandler());
        // Change texts of the dialog
        final TintableButton btnConfirm = (TintableButton) findViewById(R.id.common_warning_dialog_confirm);
        final TintableButton btnCancel = (TintableButton) findViewById(R.id.common_warning_dialog_cancel);
        final View separator = findViewById(R.id.common_dialog_stoptoremindme_holder);
        final View btnBack = findViewById(R.id.common_btn_back);
        final View btnTTS = findViewById(R.id.common_warning_dialog_tts_button);
        final TextView title = (TextView) findViewById(R.id.common_warning_dialog_title);
        final TextView content = (TextView) findViewById(R.id.common_warning_dialog_message);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        btnTTS.setEnabled(false);
        title.setText(null);
        content.setText(R.string.main_cgu_reject);
        // Add listener to back button
        btnBack.setOnClickListener(this);
        // Inject fragment with EULA text
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment is built on every onCreate, but it is added only when the container is empty,
        // so a restored fragment is kept as it is.
        EulaWebFragment fragment = EulaWebFragment.newInstanceWithBackButton(false);
        fragment.setHost(this);
        if (fragmentManager.findFragmentById(R.id.eula_text_container)==null)
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.eula_text_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
