/*
 * Shows a fuel-consumption gauge next to a second widget, and lays an overlay over them when the
 * fuel gauge is locked. onCreateView inflates the binding, installs the fuel model and clears
 * lastFeatureState. onResume then picks the second widget's model with updateViewModel, sets the
 * overlay with updateFuelMessage, and registers the session and vehicle listeners; onPause
 * unregisters both. Session events re-run both updates, while vehicle parameter updates re-run
 * only the overlay, and only for six listed codes.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.home.viewmodel.DrivingStyleViewModel;
import com.pelderio.rngo.section.home.viewmodel.FuelConsumptionWidgetViewModel;
import com.pelderio.rngo.section.home.viewmodel.RpmWidgetViewModel;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.FeatureLockChecker.LockableFeature;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.databinding.VehicleRpmFuelBinding;

public class VehicleFuelFragment extends SectionFragment implements VehicleParameterStatusListener {
    private VehicleRpmFuelBinding binding;
    private SessionEventListener sessionListener;
    /**
     * Null until the first updateViewModel call for each created view, so that call always installs a model; afterwards
     * it holds the last compatibility result.
     */
    private Boolean lastFeatureState = null;

    /**
     * The overlay work is posted through runOnMain because this is reached from the session and
     * vehicle listener callbacks as well as from onResume. Each case redraws only when the wanted
     * overlay differs from the one on screen.
     */
    private void updateFuelMessage()
    {
        runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                // The displayed text is read once before the switch, so both text cases compare
                // against what is on screen now.
                String alreadyDisplayedMessage = getOverlayText();

                // The switch has no default, so any reason other than these four leaves the
                // overlay as it is.
                switch (FeatureLockChecker.getFeatureLockReason(LockableFeature.RCLockableFeatureFuelConsumptionGauge))
                {
                    case NONE:
                        hideOverlay();
                        break;
                    case NO_SESSION:
                        // The layout is set only when no overlay is shown or a different overlay
                        // id is up. For example, a NO_FUEL_DATA text overlay is replaced by the
                        // connection-lost layout, but a second NO_SESSION call changes nothing.
                        if (!isOverlayShown() || !(getOverlayId() == R.layout.connection_lost_overlay))
                        {
                            setContentLayout(R.layout.connection_lost_overlay, true);
                        }
                        break;
                    case NO_FUEL_DATA:
                    {
                        String message = getResources().getString(R.string.vehicle_nodata);

                        // The null check comes before equals, so an overlay with no text is
                        // redrawn instead of throwing.
                        if (!isOverlayShown() || alreadyDisplayedMessage == null || !alreadyDisplayedMessage.equals(message))
                        {
                            showOverlayText(message, true);
                        }
                        break;
                    }
                    case WRONG_FUEL_UNIT:
                    {
                        String message = getResources().getString(R.string.warning_dialog_featureunavailableoncar_title);

                        if (!isOverlayShown() || alreadyDisplayedMessage == null || !alreadyDisplayedMessage.equals(message))
                        {
                            showOverlayText(message, true);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Compares the isX07Compatible result with the last one seen, and swaps the model only on a
     * change. For example, null then true installs RpmWidgetViewModel; true then true does
     * nothing; true then false installs DrivingStyleViewModel. Checking for null first keeps the
     * unboxing in the != comparison from throwing. The method is synchronized because both
     * onResume and session events call it, and both read and write lastFeatureState.
     */
    private synchronized void updateViewModel()
    {
        boolean currentFeatureState = FeatureLockChecker.isX07Compatible();

        if (lastFeatureState == null || lastFeatureState != currentFeatureState)
        {
            lastFeatureState = currentFeatureState;

            if (currentFeatureState)
                binding.setMutableModel(new RpmWidgetViewModel(this));
            else
                binding.setMutableModel(new DrivingStyleViewModel(this));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        binding = (VehicleRpmFuelBinding) DataBindingUtil.inflate(inflater, R.layout.vehicle_rpm_fuel, container, false);
        // Clearing the state makes the next updateViewModel install a model on this new binding,
        // even when compatibility has not changed since the last view.
        lastFeatureState = null;

        // fuel gauge
        binding.setFuelModel(new FuelConsumptionWidgetViewModel(this));

        // onPause must unregister this same instance, so the listener is created once per view and
        // kept in a field.
        sessionListener = new SessionChangeListener();

        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // stop receiving vehicle update
        VehicleDataFacade.getVehicleDataModel().unregisterStatusListener(this);

        // stop receiving session updates
        SessionFacade.getSessionModel().unregisterSessionEventListener( sessionListener );
    }

    @Override
    public void onResume()
    {
        // The model and overlay are brought up to date before the listeners are registered, so the
        // screen is correct even if no event arrives.
        super.onResume();

        updateViewModel();

        updateFuelMessage();

        // start receiving session updates
        SessionFacade.getSessionModel().registerSessionEventListener( sessionListener );

        // start receiving vehicle updates
        VehicleDataFacade.getVehicleDataModel().registerStatusListener(this);
    }

    @Override
    public void onVehicleParameterStatusUpdate( VehicleParameterStatus status, int parameterCode, VehicleDataModel  model)
    {
        // parameters that trigger a refresh of the fuel message
        switch (parameterCode)
        {
            case 81:
            case 85:
            case 77:
            case 28:
            case 73:
            case 3:
                updateFuelMessage();
                break;
        }
    }

    /**
     * Only onSessionEvent acts. Control and configuration changes are received but do nothing.
     */
    private class SessionChangeListener implements SessionEventListener
    {
        @Override
        public void onSessionEvent(SessionEvent event, SessionModel model)
        {
            updateViewModel();

            updateFuelMessage();
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl)
        {

        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration)
        {

        }
    }
}
