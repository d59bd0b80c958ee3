/*
 * Runs audio source handling as a singleton built when the class initialises. The constructor
 * creates the model, registers a session listener, then registers a message listener with the
 * service facade. Incoming messages whose uid is in the registered set are cast to their message
 * class, and their source, interrupt or CD information is written into the model. Source switches
 * are sent as select-set commands and never write the model directly, so the model changes only
 * when the matching messages come back. When the session is not initialised, the session listener
 * resets the source list to Bluetooth audio streaming alone.
 */
package com.pelderio.roadcompanion.api.audiosource.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.messages.media.SourceInterruptIndication;
import com.pelderio.roadcompanion.messages.media.SourcesSelectIndication;
import com.pelderio.roadcompanion.messages.media.SourcesSelectSetMessage;
import com.pelderio.roadcompanion.messages.media.SourcesSelectStatus;
import com.pelderio.roadcompanion.media.messages.MediaInformationIndication;
import com.pelderio.roadcompanion.media.messages.MediaInformationStatus;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.audiosource.model.MutableAudioSourceModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A facade class providing various APIs regarding audio sources and audio
 * source availabilities.
 */

public class AudioSourceFacade {

    /**
     * Eagerly created, so the constructor runs during class initialisation. The platform service
     * facade and the session model must already be obtainable the first time this class is
     * touched, and an exception there fails the class initialisation.
     */
    private static final AudioSourceFacade instance = new AudioSourceFacade();
    private MutableAudioSourceModel audioSourceModel;
    /**
     * Every uid added to this set needs a matching case in AudioMessageListener.onMessageReceived;
     * otherwise the message reaches the default branch and throws.
     */
    private Set<Integer> registeredMessageIds;
    private RoadCompanionServiceFacade serviceFacade;
    private final SessionEventListener sessionEventListener;
    private final MessageListener messageListener;

    /**
     * Returns the model holding all common audio source related information.
     * 
     * @return the audio source model
     */
    public static AudioSourceModel getAudioSourceModel() {
        // Hands out the mutable model typed as the read-only AudioSourceModel interface, so
        // callers see the getters of that interface.
        return getInstance().audioSourceModel;
    }

    /**
     * Returns the AudioSourceFacade instance to access all common audio source
     * related API. The instance is created when this class is initialized.
     * 
     * @return singleton instance for accessing this facade interface
     */
    public static AudioSourceFacade getInstance() {
        return AudioSourceFacade.instance;
    }

    private AudioSourceFacade() {
        audioSourceModel = new MutableAudioSourceModel();

        // message ids: source interrupt indication, sources select indication,
        // sources select status, media information indication, media information status
        registeredMessageIds = new HashSet<Integer>();
        registeredMessageIds.add(197736);
        registeredMessageIds.add(197224);
        registeredMessageIds.add(197216);
        registeredMessageIds.add(328040);
        registeredMessageIds.add(328032);

        // The message listener is added only after the model and the id set exist, so no message
        // can reach the listener before the fields it uses are initialised.
        serviceFacade = PlatformAbstraction.getRoadCompanionServiceFacade();

        sessionEventListener = new SessionSourceListener();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionEventListener);

        messageListener = new AudioMessageListener();
        serviceFacade.addMessageListener(messageListener);
    }

    /**
     * Switches to the specified source by sending a source select command.
     * 
     * @param sourceType
     *            the targeted source
     * @throws IllegalArgumentException
     *             if the source type is null or NOT_AVAILABLE
     */
    public void switchToAudioSource(final SourceType sourceType) {
        if ((sourceType == null) || (sourceType == SourceType.NOT_AVAILABLE)) {
            throw new IllegalArgumentException("Could not switch to audio source: Given SourceType is invalid!");
        }

        final SourcesSelectSetMessage sourcesSelectSetMessage = new SourcesSelectSetMessage();
        // The command carries the list SourceTypeLists builds for the target rather than a single
        // source.
        sourcesSelectSetMessage.setSources(SourceTypeLists.sourceListStartingAt(sourceType));
        serviceFacade.sendCommand(sourcesSelectSetMessage);
    }

    /**
     * Switches to the next audio source. Availability of each source is taken
     * into account.
     */
    public void switchToNextAudioSource() {
        List<SourceType> supportedSources = SourceTypeLists.SUPPORTED_SOURCES;
        int numberOfSources = supportedSources.size();
        // indexOf returns -1 when the current source is not among SUPPORTED_SOURCES, e.g.
        // NOT_AVAILABLE. The loop then scans from index 0.
        int currentSourceIndex = supportedSources.indexOf(audioSourceModel.currentSource());
        int index = currentSourceIndex + 1;
        while (true) {
            // Wraps past the end of the list. With 5 sources and the current source at 3, the
            // checked indices are 4, 0, 1 and 2; index 3 then equals the current index and the
            // method returns without sending anything.
            index %= numberOfSources;
            if (index == currentSourceIndex) {
                return;
            }
            SourceType sourceType = supportedSources.get(index);
            if (audioSourceModel.isSourceAvailable(sourceType)) {
                switchToAudioSource(sourceType);
                return;
            }
            index++;
            // Needed when the current index is -1: the modulo never produces -1, so without this
            // check a list with no available source would loop forever. The scan instead stops
            // after index n-1.
            if (currentSourceIndex < 0 && index == numberOfSources) {
                return;
            }
        }
    }

    /**
     * Switches to the previous audio source. Availability of each source is
     * taken into account.
     */
    public void switchToPreviousAudioSource() {
        List<SourceType> supportedSourcesList = SourceTypeLists.SUPPORTED_SOURCES;
        int numberOfSources = supportedSourcesList.size();
        int currentSourceIndex = supportedSourcesList.indexOf(audioSourceModel.currentSource());

        int index;
        // A current index of 0 or -1 starts at the last entry. For index 0 the loop checks n-1
        // down to 1 and then stops on reaching 0.
        if (currentSourceIndex <= 0) {
            index = numberOfSources - 1;
        } else {
            index = currentSourceIndex - 1;
        }

        while (index != currentSourceIndex) {
            SourceType sourceType = supportedSourcesList.get(index);
            if (audioSourceModel.isSourceAvailable(sourceType)) {
                switchToAudioSource(sourceType);
                return;
            }
            // Wraps to the end only when the current source is in the list. With a current index
            // of -1, decrementing from 0 reaches -1, which equals the current index and ends the
            // loop after every entry has been checked once. With 5 sources and the current source
            // at 2, the order is 1, 0, 4, 3.
            if (index == 0 && currentSourceIndex >= 0) {
                index = numberOfSources - 1;
            } else {
                index--;
            }
        }
    }

    private class SessionSourceListener implements SessionEventListener {
        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel currentSessionModel) {
            // Runs on every session event but acts only while the session is not initialised. The
            // USB device types are kept from the current model, and both USB device names are
            // cleared.
            if (!SessionFacade.getSessionModel().isSessionInitialized()) {
                audioSourceModel.setSources(SourceTypeLists.singleSourceList(SourceType.BTAS),
                        getAudioSourceModel().usbDeviceTypePortOne(), getAudioSourceModel().usbDeviceTypePortTwo(), "", "");
            }
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration configuration) {
        }

        @Override
        public void onSessionControlChanged(SessionControl newSessionControl) {
        }
    }

    private class AudioMessageListener implements MessageListener {
        @Override
        public boolean isRegisteredForMessage(final int messageUid) {
            return registeredMessageIds.contains(Integer.valueOf(messageUid));
        }

        @Override
        public void onMessageReceived(AbstractCommand message) {
            // The cast in each case relies on the uid matching the message class; a mismatch
            // throws ClassCastException.
            switch (message.getUid()) {
            case 197216:
                SourcesSelectStatus sourcesSelectStatus = ((SourcesSelectStatus) message);
                // The status and the indication are handled the same way: each replaces the whole
                // source list and both USB ports' device types and names.
                audioSourceModel.setSources(sourcesSelectStatus.getSources(), sourcesSelectStatus.getUsb1DeviceType(),
                        sourcesSelectStatus.getUsb2DeviceType(), sourcesSelectStatus.getUsb1DeviceName(), sourcesSelectStatus.getUsb2DeviceName());
                break;
            case 197224:
                SourcesSelectIndication sourcesSelectIndication = ((SourcesSelectIndication) message);
                audioSourceModel.setSources(sourcesSelectIndication.getSources(), sourcesSelectIndication.getUsb1DeviceType(),
                        sourcesSelectIndication.getUsb2DeviceType(), sourcesSelectIndication.getUsb1DeviceName(), sourcesSelectIndication.getUsb2DeviceName());
                break;
            case 197736:
                SourceInterruptIndication sourceInterruptIndication = ((SourceInterruptIndication) message);
                // Only the interrupt type and its enabled flag are passed on; the model keeps the
                // rest of the interrupt state.
                audioSourceModel.setInterruptType(sourceInterruptIndication.getInterruptType(), sourceInterruptIndication.isEnabled());
                break;
            case 328032:
                MediaInformationStatus mediaInformationStatus = ((MediaInformationStatus) message);
                // The status and the indication both set the CD media type from their CD
                // information.
                audioSourceModel.setCDMediaType(mediaInformationStatus.getCdInformation());
                break;
            case 328040:
                MediaInformationIndication mediaInformationIndication = ((MediaInformationIndication) message);
                audioSourceModel.setCDMediaType(mediaInformationIndication.getCdInformation());
                break;
            default:
                // Reached for any uid without a case above, which is why each id in
                // registeredMessageIds must be matched here.
                throw new IllegalArgumentException("Method called with command parameter which isn't handled by this facade!");
            }
        }

        @Override
        public void onMessageSent(AbstractCommand command) {
        }
    }
}
