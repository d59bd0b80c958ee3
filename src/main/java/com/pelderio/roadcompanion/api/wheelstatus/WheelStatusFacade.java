package com.pelderio.roadcompanion.api.wheelstatus;

import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Public API class for application modules to interact with the Wheel Status service
 */
public class WheelStatusFacade
{

    /* Singleton instance of this class */
    private static final WheelStatusFacade instance = new WheelStatusFacade();

    /* The wheel status model data object containing the current wheel status */
    private final MutableWheelStatusModel model = new MutableWheelStatusModel();
    /* A set of parameter IDs for vehicle parameters this service requires on every vehicle data
     * event. */
    private final Set<Integer> requiredOnEventParameterIds;

    /**
     * Private constructor, registers as listener for session and vehicle data.
     */
    private WheelStatusFacade()
    {
        // Initialize list of parameter ids
        Set<Integer> tempParameterIds = new HashSet<Integer>();
        // Both data handlers drop any parameter ID not in this set, so a wheel parameter left out
        // here never reaches the model. The order of the adds does not matter, and a duplicate add
        // would be ignored.
        tempParameterIds.add( 38 );
        tempParameterIds.add( 40 );
        tempParameterIds.add( 65 );
        tempParameterIds.add( 68 );
        tempParameterIds.add( 128 );
        tempParameterIds.add( 129 );
        tempParameterIds.add( 130 );
        tempParameterIds.add( 131 );
        tempParameterIds.add( 113 );
        // Wrapped so that callers of getRequiredOnEventParameterIds cannot change the filtering.
        // Any attempt to mutate the set throws UnsupportedOperationException.
        requiredOnEventParameterIds = Collections.unmodifiableSet( tempParameterIds );

        // The constructor runs once, from the eager singleton field initializer, so each of these
        // listeners is registered exactly once per class load.
        SessionFacade.getSessionModel().registerSessionEventListener( new SessionStateListener() );
        VehicleDataFacade.getVehicleDataModel().registerEventListener( new VehicleDataEventHandler() );
        VehicleDataFacade.getVehicleDataModel().registerStatusListener( new VehicleParameterStatusHandler() );

        // In case this instance is created late in the vehicle session we have to handle this
        if ( SessionFacade.getSessionModel().isSessionInitialized() )
        {
            // If the session was already initialized when this class was loaded, the
            // SESSION_INITIALIZING event has passed and will not reach the listener. The reset
            // that event would trigger is therefore done here.
            PlatformAbstraction.logMessage( "RC-WheelStatus", LogLevel.I,
                    "Vehicle session already initialized in constructor, explicitly resetting model." );
            resetModel();
        }
    }

    // ======================================================================
    // PRIVATE METHODS
    // ======================================================================

    /**
     * Resets the wheel status model.
     */
    private void resetModel()
    {
        // Called from the constructor and on session INITIALIZING or ERROR events.
        model.initialize();
    }

    // ======================================================================
    // PUBLIC METHODS
    // ======================================================================

    /**
     * Gets the service singleton instance.
     *
     * @return The service singleton instance.
     */
    public static WheelStatusFacade getInstance()
    {
        // Created eagerly during class initialization, so the listener registration happens on the
        // first use of this class.
        return instance;
    }

    /**
     * Gets the wheel status model.
     *
     * @return The wheel status model.
     */
    public WheelStatusModel getModel()
    {
        // Returns the mutable model typed as WheelStatusModel, so callers see only the methods
        // declared on that interface.
        return model;
    }

    /**
     * Get a set of parameter IDs for vehicle parameters this service requires on every vehicle data
     *  event.
     *
     * @return A set of vehicle parameter IDs
     */
    public Set<Integer> getRequiredOnEventParameterIds()
    {
        return requiredOnEventParameterIds;
    }


    // ======================================================================
    // NESTED CLASSES
    // ======================================================================

    /**
     * A simple event listener that listens for session state updates.
     */
    private class SessionStateListener implements SessionEventListener
    {
        /**
         * Left empty because only session status events affect wheel state.
         */
        @Override
        public void onSessionControlChanged(SessionControl sessionControlEvent)
        {
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration)
        {
        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel)
        {
            // Only these two statuses reset the model. Any other status keeps the last wheel
            // state.
            if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZING
                    || sessionEvent.getSessionStatus() == SessionStatus.SESSION_ERROR )
            {
                PlatformAbstraction.logMessage( "RC-WheelStatus", LogLevel.I,
                        "Detected session status initializing or session status error, resetting state." );

                resetModel();
            }
        }
    }

    /**
     * A simple event listener that listens for vehicle parameter status updates.
     */
    private class VehicleParameterStatusHandler implements VehicleParameterStatusListener
    {
        @Override
        public void onVehicleParameterStatusUpdate( VehicleParameterStatus vehicleParameterStatus, int parameterId,
                VehicleDataModel model )
        {
            // Every status other than NOT_RECEIVED is forwarded to the model, even when no new
            // value came with it.
            if ( vehicleParameterStatus == VehicleParameterStatus.NOT_RECEIVED )
            {
                // Ignore not received events
                return;
            }

            if ( !SessionFacade.getSessionModel().isSessionInitialized() )
            {
                // Ignore vehicle data updates if session isn't initialized
                return;
            }

            if ( !requiredOnEventParameterIds.contains( parameterId ) )
            {
                // Ignore events for parameters we don't care about
                return;
            }

            // The parameter named model is the vehicle data model and shadows the outer field, so
            // the wheel model is reached as WheelStatusFacade.this.model. The value and status are
            // both read from the vehicle data model rather than taken from the status argument.
            VehicleParameter vehicleParameter = model.currentParameterValue( parameterId );
            VehicleParameterStatus currentStatus = model.currentParameterStatus( parameterId );

            // Propagate change to the model
            WheelStatusFacade.this.model.updateFromParameter( vehicleParameter, currentStatus );
        }
    }

    /**
     * A simple event listener that listens for changes in the vehicle data model.
     */
    private class VehicleDataEventHandler implements VehicleDataEventListener
    {
        @Override
        public void onVehicleDataEvent( VehicleDataEvent vehicleDataEvent, int parameterId, VehicleDataModel model )
        {
            // Status-only changes are handled by VehicleParameterStatusHandler. This path reacts
            // to new values only.
            if ( vehicleDataEvent != VehicleDataEvent.PARAMETER_UPDATE_RECEIVED )
            {
                // We're only interested in parameter update events
                return;
            }

            if ( !SessionFacade.getSessionModel().isSessionInitialized() )
            {
                // Ignore vehicle data updates if session isn't initialized
                return;
            }

            if ( !requiredOnEventParameterIds.contains( parameterId ) )
            {
                // Ignore events for parameters we don't care about
                return;
            }

            // This is the same read-and-forward as in the status handler, so both paths hand the
            // model a value/status pair read at callback time.
            VehicleParameter vehicleParameter = model.currentParameterValue( parameterId );
            VehicleParameterStatus vehicleParameterStatus = model.currentParameterStatus( parameterId );

            // Propagate change to the model
            WheelStatusFacade.this.model.updateFromParameter( vehicleParameter, vehicleParameterStatus );
        }
    }

}
