/*
 * Publishes one shared fuel-consumption state that combines the trip average, read straight from
 * the vehicle data model, with the instantaneous consumption and unit held by a
 * FuelConsumptionCalculator. While observed, parameter-change events route by code: the unit code
 * refreshes the policy and then the calculator, the fuel and speed codes feed the calculator, and
 * the trip-average code publishes at once. The calculator's listener callbacks also publish. Each
 * publish rebuilds the whole state from its current sources, so the order in which events arrive
 * does not change the result.
 */
package com.pelderio.rngo.section.drivingdata;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

import com.pelderio.roadcompanion.api.drivingeco.fuel.FuelConsumptionCalculator;
import com.pelderio.roadcompanion.api.drivingeco.fuel.FuelConsumptionCalculatorListener;
import com.pelderio.roadcompanion.api.drivingeco.fuel.FuelConsumptionPolicy;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.InstantaneousFuelConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripAverageConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FuelConsumptionLiveData extends LiveData<FuelConsumptionLiveData.FuelConsumptionState> implements VehicleDataEventListener, FuelConsumptionCalculatorListener {

    private static final String logTag = FuelConsumptionLiveData.class.getSimpleName();
    private final FuelConsumptionCalculator calculator;
    private final FuelConsumptionPolicy policy;
    /**
     * Static lock that guards only the lazy creation in getInstance, shared by every caller of
     * that method.
     */
    private static final Lock lock = new ReentrantLock();
    private static volatile FuelConsumptionLiveData instance = null;

    /**
     * Last state handed to postValue, which may not yet be visible through getValue.
     */
    private FuelConsumptionState lastPostedState;

    /**
     * Immutable snapshot compared by value in publishState, so equals and hashCode must cover all
     * three fields.
     */
    public static class FuelConsumptionState {
        public final double tripAverageConsumption;
        public final double instantaneousConsumption;
        @Nullable
        public final TripUnitConsumptionParameter.TripUnitConsumption consumptionUnit;

        @VisibleForTesting
        public FuelConsumptionState(double tripAverageConsumption, double instantaneousConsumption,
                                    @Nullable TripUnitConsumptionParameter.TripUnitConsumption consumptionUnit) {
            this.tripAverageConsumption = tripAverageConsumption;
            this.instantaneousConsumption = instantaneousConsumption;
            this.consumptionUnit = consumptionUnit;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || FuelConsumptionState.class != obj.getClass()) {
                return false;
            }

            FuelConsumptionState fuelConsumptionState = (FuelConsumptionState) obj;
            return tripAverageConsumption == fuelConsumptionState.tripAverageConsumption
                    && instantaneousConsumption == fuelConsumptionState.instantaneousConsumption
                    && consumptionUnit == fuelConsumptionState.consumptionUnit;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Boxing reuses Double.hashCode; because result starts at 0, this first step leaves
            // just the trip-average hash.
            result = 31 * result + ((Double) tripAverageConsumption).hashCode();
            result = 31 * result + ((Double) instantaneousConsumption).hashCode();
            result = 31 * result + (consumptionUnit != null ? consumptionUnit.hashCode() : 0);
            return result;
        }
    }


    /**
     * The policy wraps this same calculator, so unit changes pushed through the policy show up in
     * what publishState reads from the calculator. LiveData.setValue asserts the main thread, so
     * the first getInstance call must happen there.
     */
    private FuelConsumptionLiveData() {
        calculator = new FuelConsumptionCalculator();
        policy = new FuelConsumptionPolicy(calculator);
        // The initial state matches the value set below, so a first publish that finds no
        // parameters (0.0, 0.0, null) posts nothing.
        lastPostedState = new FuelConsumptionState(0.0, 0.0, null);
        setValue(lastPostedState);
    }

    private double getTripAverageConsumption(VehicleDataModel vehicleDataModel) {
        TripAverageConsumptionParameter tripAverageConsumptionParameter =
                (TripAverageConsumptionParameter) vehicleDataModel.currentParameterValue(77);
        // A parameter absent from the model reads as 0.0, the same value the initial state uses.
        double tripAverageConsumption = tripAverageConsumptionParameter != null
                ? tripAverageConsumptionParameter.getTripAverageConsumptionValue() : 0.0;
        return tripAverageConsumption;
    }

    public static FuelConsumptionLiveData getInstance() {
        // Every call takes the lock, even after the instance exists, so creation happens exactly
        // once.
        try {
            lock.lock();
            if(instance == null){
                instance = new FuelConsumptionLiveData();
            }

            return instance;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onVehicleDataEvent(VehicleDataEvent vehicleDataEvent, int parameterCode,
                                   VehicleDataModel vehicleDataModel) {
        if(vehicleDataEvent == VehicleDataEvent.PARAMETER_VALUE_CHANGED) {
            // These codes are the ones read in updateTripUnitConsumption,
            // updateInstantaneousConsumption and getTripAverageConsumption. Codes not listed here,
            // and event types other than value changes, are ignored.
            switch (parameterCode) {
                case 81:
                    // A unit change also re-runs the instantaneous update so that the calculator
                    // recomputes with the new unit.
                    updateTripUnitConsumption();
                break;
                case 55:
                case 85:
                    updateInstantaneousConsumption(vehicleDataModel);
                break;

                case 77:
                    // The trip average has no calculator input, so it is read again and published
                    // directly.
                    publishState();
                break;
            }
        }
    }

    private void updateTripUnitConsumption() {
        // The model comes from the facade rather than from an event argument, so this also works
        // when onActive calls it.
        VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        TripUnitConsumptionParameter tripUnitConsumptionParameter =
                (TripUnitConsumptionParameter) vehicleDataModel.currentParameterValue(81);

        // An IllegalArgumentException is logged and swallowed; the instantaneous update below
        // still runs.
        try {
            policy.updateTripUnitConsumptionParameter(tripUnitConsumptionParameter);
        } catch (IllegalArgumentException e) {
            RCLog.e(logTag, "Could not update Trip Unit Consumption.");
        }
        updateInstantaneousConsumption(vehicleDataModel);
    }

    private void updateInstantaneousConsumption(VehicleDataModel vehicleDataModel) {
        InstantaneousFuelConsumptionParameter instantaneousFuelConsumptionParameter =
                (InstantaneousFuelConsumptionParameter) vehicleDataModel.currentParameterValue(55);
        VehicleSpeedParameter vehicleSpeedParameter =
                (VehicleSpeedParameter) vehicleDataModel.currentParameterValue(85);

        // Either parameter may be null, because the model can return null for an absent value, as
        // getTripAverageConsumption checks.
        calculator.updateWithParameters(instantaneousFuelConsumptionParameter, vehicleSpeedParameter);
    }

    @Override
    public void onFuelConsumptionUnitConverterChanged(FuelConsumptionCalculator calculator) {
        publishState();
    }

    @Override
    public void onInstantaneousConsumptionChanged(FuelConsumptionCalculator calculator) {
        publishState();
    }

    /**
     * May run off the main thread, hence postValue. A state equal to the last posted one is not
     * posted again; only the last pending post is delivered.
     */
    private synchronized void publishState() {
        // The trip average is always fetched fresh, so an event for any code publishes the current
        // value of all three fields.
        double tripAverageConsumption = getTripAverageConsumption(VehicleDataFacade.getVehicleDataModel());
        double instantaneousConsumption = calculator.getInstantaneousConsumption();
        TripUnitConsumptionParameter.TripUnitConsumption consumptionUnit = calculator.getInstantaneousConsumptionUnit();

        FuelConsumptionState currentState = new FuelConsumptionState(tripAverageConsumption,
                                                                     instantaneousConsumption,
                                                                     consumptionUnit);
        // For example, a speed event that leaves consumption and unit unchanged builds an equal
        // state, and nothing is posted.
        if(!currentState.equals(lastPostedState)) {
            lastPostedState = currentState;
            postValue(currentState);
        }
    }

    @Override
    protected void onActive() {
        // The listener is set before the initial update so that calculator changes caused by that
        // update publish too. The event listener is registered last, after the state is current.
        calculator.setConsumptionListener(this);
        updateTripUnitConsumption();
        // Covers the trip average, which the calculator update does not trigger.
        publishState();
        VehicleDataFacade.getVehicleDataModel().registerEventListener(this);
    }

    @Override
    protected void onInactive() {
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(this);
    }
}
