package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec.MediaState;
import com.pelderio.roadcompanion.media.messages.PauseIndication;
import com.pelderio.roadcompanion.media.messages.RepeatShuffleCodec.RepeatShuffleMode;
import com.pelderio.roadcompanion.media.messages.SmartphoneInformationIndication;
import com.pelderio.roadcompanion.media.messages.SmartphoneTextInfoIndication;
import com.pelderio.roadcompanion.media.messages.SWRCTrackStatus;
import com.pelderio.roadcompanion.media.messages.TrackStateCodec.TrackState;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEventListener;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEvent;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaPlayerEventListener;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaStorageEventListener;
import com.pelderio.roadcompanion.api.mediastorage.model.LocalMediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class MediaStorageFacade {
	private static final String LOG_TAG = "RC-MediaStorageFacade";

	/**
	 * The instance is built before the static block runs, so the constructor only computes the
	 * initial device type. At that point no storage listener can be registered yet, so no change
	 * event reaches anyone.
	 */
	private static final MediaStorageFacade INSTANCE = new MediaStorageFacade();

	private MediaDeviceType activeMediaDeviceType;

	/**
	 * A fair lock grants the write lock of a register or unregister call in arrival order, even
	 * while notifications hold read locks.
	 */
	private final ReadWriteLock storageListenersLock = new ReentrantReadWriteLock(true);

	private final ReadWriteLock playerListenersLock = new ReentrantReadWriteLock(true);

	private final Set<MediaPlayerEventListener> mediaPlayerListeners = new HashSet<MediaPlayerEventListener>();

	private final Set<MediaStorageEventListener> mediaStorageListeners = new HashSet<MediaStorageEventListener>();

	private RemoteMediaPlayerFacade fileSystemMediaPlayerFacade = new RemoteMediaPlayerFacade();

	private FileSystemRemoteMediaBrowserFacade fileSystemMediaBrowserFacade =
			new FileSystemRemoteMediaBrowserFacade();

	private IpodRemoteMediaBrowserFacade iPodMediaBrowserFacade =
			new IpodRemoteMediaBrowserFacade();

	private MediaPlayerEventForwarder mediaPlayerEventForwarder = new MediaPlayerEventForwarder();

	private MediaBrowserFacade localMediaBrowserFacade = null;

	private LocalMediaPlayerFacade localMediaPlayerFacade = null;

	static {
		// Listener registration happens here rather than in the constructor, so that `this` is
		// handed to other models only after INSTANCE is assigned.
		INSTANCE.registerListeners();
	}

	private MediaStorageFacade() {
		// initialize active media device type
		updateActiveMediaDeviceType();
	}

	/**
	 * Converts the state of a media player model to an RCP {@link TrackState}.
	 *
	 * @param model a player model whose state is converted.
	 * @return an equivalent track state.
	 */
	private static TrackState toPlayStatus(final MediaPlayerModel model) {
		// PLAYING is reported as PLAY only while not paused, and IDLE as PAUSED only while paused.
		// For example, PLAYING with isPaused() true, or IDLE with isPaused() false, both yield
		// UNKNOWN.
		if (model.currentState() == MediaPlayerState.PLAYING && !model.isPaused()) {
			return TrackState.PLAY;
		}

		if (model.currentState() == MediaPlayerState.IDLE && model.isPaused()) {
			return TrackState.PAUSED;
		}

		if (model.currentState() == MediaPlayerState.INTERRUPTED) {
			return TrackState.STOPPED;
		}

		return TrackState.UNKNOWN;
	}

	/**
	 * Converts a {@link MediaPlayerState} to an RCP {@link MediaState} (settlement state).
	 *
	 * @param state a player state to convert.
	 * @return an equivalent settlement state.
	 */
	private static MediaState toSettlementState(final MediaPlayerState state) {
		// Only INTERRUPTED, IDLE and PLAYING count as settled. INITIALIZING, INACTIVE and any
		// other state map to UNSETTLED.
		switch (state) {
			case INITIALIZING:
				return MediaState.UNSETTLED;

			case INTERRUPTED:
			case IDLE:
			case PLAYING:
				return MediaState.NOMINAL;

			default:
				return MediaState.UNSETTLED;
		}
	}

	/**
	 * Truncates string to 64 chars in length. In case the string is already no more than 64 character
	 * long it simply returns the input string instance, otherwise its first 64 characters are returned.
	 *
	 * @param s string to truncate.
	 * @return the string, at most 64 characters long.
	 */
	private static String truncate(final String s) {
		// A 70-character title becomes its first 64 characters, and a 64-character title is
		// returned as is. The argument must not be null, so callers check for null first.
		return (s.length() > 64) ? s.substring(0, 64) : s;
	}

	public static MediaStorageFacade getInstance() {
		return INSTANCE;
	}

	private void registerListeners() {
		fileSystemMediaPlayerFacade.getMediaPlayerModel().registerEventListener(mediaPlayerEventForwarder);

		AudioSourceFacade.getAudioSourceModel().registerEventListener(new AudioSourceChangeListener());
	}

	/**
	 * Forwards current track information to the vehicle which is necessary for bluetooth.
	 */
	private synchronized void sendTrackInformation() {
		// This happens whenever no local player has been set, or it has been set back to null. The
		// call is then a logged no-op.
		if (localMediaPlayerFacade == null) {
			PlatformAbstraction.logMessage(
					LOG_TAG,
					LogLevel.I,
					"Cannot send current track information because local media player facade " +
							"is not initialized.");
			return;
		}

		// Track information is only meaningful to the vehicle for the Bluetooth source, so nothing
		// is sent for any other source or before session initialisation.
		if (SessionFacade.getSessionModel().isSessionInitialized() &&
				AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.BTAS) {
			MediaPlayerModel playerModel = localMediaPlayerFacade.getMediaPlayerModel();

			SmartphoneTextInfoIndication info = new SmartphoneTextInfoIndication();
			info.setMediaState(toSettlementState(playerModel.currentState()));
			// Missing text fields are sent as empty strings rather than null, each cut to 64
			// characters.
			info.setSongTitle(
					(playerModel.currentTrackName() != null)
							? truncate(playerModel.currentTrackName()) : "");
			info.setArtistName(
					(playerModel.currentArtist() != null)
							? truncate(playerModel.currentArtist()) : "");
			info.setAlbumName(
					(playerModel.currentAlbum() != null)
							? truncate(playerModel.currentAlbum()) : "");
			info.setGenre(
					(playerModel.currentGenre() != null)
							? truncate(playerModel.currentGenre()) : "");
			// Every message sent from here is marked as not caused by a user action.
			info.setUserAction(false);

			PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(info);
		}
	}

	/**
	 * Forwards current track progress information to the vehicle which is necessary for bluetooth.
	 */
	private synchronized void sendTrackProgress() {
		if (localMediaPlayerFacade == null) {
			PlatformAbstraction.logMessage(
					LOG_TAG,
					LogLevel.I,
							"Cannot send current track progress because local media player facade " +
							"is not initialized!");
			return;
		}

		if (SessionFacade.getSessionModel().isSessionInitialized() &&
				AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.BTAS) {
			LocalMediaPlayerModel playerModel = localMediaPlayerFacade.getMediaPlayerModel();

			SmartphoneInformationIndication info = new SmartphoneInformationIndication();
			info.setMediaState(toSettlementState(playerModel.currentState()));
			info.setTrackState(toPlayStatus(playerModel));
			// The progress message always names BTAS as its only source.
			info.setSources(SourceTypeLists.singleSourceList(SourceType.BTAS));
			info.setPlayTime(playerModel.currentTrackPosition());
			info.setTotalTime(playerModel.currentTrackLength());
			info.setTrackRepeat(playerModel.isRepeatModeActivated() ? RepeatShuffleMode.TRACKREPEAT_ON : RepeatShuffleMode.TRACKREPEAT_OFF);
			info.setShuffle(playerModel.isShuffleModeActivated() ? RepeatShuffleMode.SHUFFLE_ON : RepeatShuffleMode.SHUFFLE_OFF);
			// The total track count is the size of the play queue.
			info.setTotalTrack(playerModel.currentPlayQueueSize());

			PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(info);
		}
	}

	/**
	 * A method which is called whenever active media source is changed.
	 */
	private void updateActiveMediaDeviceType() {
		boolean activeMediaDeviceTypeChanged = false;
		MediaDeviceType newActiveMediaDeviceType;

		// The source is read outside the monitor. Only the comparison and assignment of the device
		// type are guarded.
		SourceType audioSource = AudioSourceFacade.getAudioSourceModel().currentSource();
		if (audioSource == SourceType.USB1) {
			if (AudioSourceFacade.getAudioSourceModel().usbDeviceTypePortOne() == USBDeviceType.IPOD) {
				newActiveMediaDeviceType = MediaDeviceType.IPOD;
			} else {
				newActiveMediaDeviceType = MediaDeviceType.FILE_SYSTEM;
			}
		} else if (audioSource == SourceType.USB2) {
			if (AudioSourceFacade.getAudioSourceModel().usbDeviceTypePortTwo() == USBDeviceType.IPOD) {
				newActiveMediaDeviceType = MediaDeviceType.IPOD;
			} else {
				newActiveMediaDeviceType = MediaDeviceType.FILE_SYSTEM;
			}
		} else if (audioSource == SourceType.CD) {
			newActiveMediaDeviceType = MediaDeviceType.FILE_SYSTEM;
		} else if (audioSource == SourceType.BTAS) {
			newActiveMediaDeviceType = MediaDeviceType.LOCAL;
		} else {
			newActiveMediaDeviceType = MediaDeviceType.NONE;
		}

		// The change is decided under the monitor, but listeners are notified outside it. A
		// listener that calls back into this facade therefore does not run while the monitor is
		// held.
		synchronized (this) {
			if (activeMediaDeviceType != newActiveMediaDeviceType) {
				activeMediaDeviceType = newActiveMediaDeviceType;
				activeMediaDeviceTypeChanged = true;
			}
		}

		if (activeMediaDeviceTypeChanged) {
			// notify all listeners that active media device type has changed
			storageListenersLock.readLock().lock();
			List<MediaStorageEventListener> listenersCopy;
			try {
				// Listeners are called on a snapshot taken under the read lock. A listener may
				// register or unregister during the callback without disturbing this loop.
				listenersCopy = new ArrayList<MediaStorageEventListener>(mediaStorageListeners);
			} finally {
				storageListenersLock.readLock().unlock();
			}

			for (MediaStorageEventListener listener : listenersCopy) {
				listener.onActiveMediaDeviceTypeChanged(newActiveMediaDeviceType, this);
			}
		}
	}

	/**
	 * Returns the current/active media device type. That is the type of the media device
	 * (storage) on which the content is currently browsed/played.
	 *
	 * @return the active media device type.
	 */
	public synchronized MediaDeviceType activeMediaDeviceType() {
		return activeMediaDeviceType;
	}

	/**
	 * Provides access to {@link FileSystemRemoteMediaBrowserFacade}.
	 *
	 * @return a instance of {@link FileSystemRemoteMediaBrowserFacade}.
	 */
	public synchronized FileSystemRemoteMediaBrowserFacade fileSystemMediaBrowserFacade() {
		return fileSystemMediaBrowserFacade;
	}

	/**
	 * Provides access to {@link RemoteMediaPlayerFacade}.
	 *
	 * @return a instance of {@link RemoteMediaPlayerFacade}.
	 */
	public synchronized RemoteMediaPlayerFacade fileSystemMediaPlayerFacade() {
		return fileSystemMediaPlayerFacade;
	}

	/**
	 * Provides access to {@link IpodRemoteMediaBrowserFacade}.
	 *
	 * @return a instance of {@link IpodRemoteMediaBrowserFacade}.
	 */
	public synchronized IpodRemoteMediaBrowserFacade ipodMediaBrowserFacade() {
		return iPodMediaBrowserFacade;
	}

	/**
	 * Provides access to {@link RemoteMediaPlayerFacade}.
	 *
	 * @return a instance of {@link RemoteMediaPlayerFacade}.
	 */
	public synchronized RemoteMediaPlayerFacade ipodMediaPlayerFacade() {
		return fileSystemMediaPlayerFacade;
	}

	/**
	 * Provides access to {@link MediaBrowserFacade}.
	 *
	 * @return a instance of {@link MediaBrowserFacade}.
	 */
	public synchronized MediaBrowserFacade localMediaBrowserFacade() {
		return localMediaBrowserFacade;
	}

	/**
	 * Provides access to {@link LocalMediaPlayerFacade}.
	 *
	 * @return a instance of {@link LocalMediaPlayerFacade}.
	 */
	public synchronized LocalMediaPlayerFacade localMediaPlayerFacade() {
		return localMediaPlayerFacade;
	}

	/**
	 * Registers media storage related event listener.
	 *
	 * @param eventListener a event listener.
	 */
	public void registerEventListener(final MediaStorageEventListener eventListener) {
		storageListenersLock.writeLock().lock();
		try {
			mediaStorageListeners.add(eventListener);
		} finally {
			storageListenersLock.writeLock().unlock();
		}
	}

	/**
	 * Registers both remote and local browser related event listener. This method simply dispatches
	 * a passed listener to all registered media browser facades for each type of media device.
	 *
	 * @param eventListener a event listener.
	 */
	public synchronized void registerMediaBrowserEventListener(
			final MediaBrowserEventListener eventListener) {
		// The local browser only receives listeners registered while it is set. A browser set
		// later through setLocalMediaBrowserFacade is not given listeners registered before it.
		fileSystemMediaBrowserFacade.getMediaBrowserModel().registerEventListener(eventListener);
		iPodMediaBrowserFacade.getMediaBrowserModel().registerEventListener(eventListener);

		if (localMediaBrowserFacade != null) {
			localMediaBrowserFacade.getMediaBrowserModel().registerEventListener(eventListener);
		}
	}

	/**
	 * Registers both remote and local player related event listener.
	 *
	 * @param eventListener a event listener.
	 */
	public void registerMediaPlayerEventListener(final MediaPlayerEventListener eventListener) {
		playerListenersLock.writeLock().lock();
		try {
			mediaPlayerListeners.add(eventListener);
		} finally {
			playerListenersLock.writeLock().unlock();
		}
	}

	/**
	 * Sets the local media browser facade instance.
	 *
	 * @param browserFacade an instance of browser facade or {@code null}.
	 */
	public synchronized void setLocalMediaBrowserFacade(final MediaBrowserFacade browserFacade) {
		localMediaBrowserFacade = browserFacade;
	}

	/**
	 * Sets the local media player facade instance.
	 *
	 * @param playerFacade an instance of player facade or {@code null}.
	 */
	public synchronized void setLocalMediaPlayerFacade(final LocalMediaPlayerFacade playerFacade) {
		// The forwarder is detached from the previous player's model first. Events from a replaced
		// player are then no longer forwarded or sent to the vehicle.
		if (localMediaPlayerFacade != null) {
			MediaPlayerModel localMediaPlayerModel = localMediaPlayerFacade.getMediaPlayerModel();
			if (localMediaPlayerModel != null) {
				localMediaPlayerModel.unregisterEventListener(mediaPlayerEventForwarder);
			}
		}

		if (playerFacade == null) {
			localMediaPlayerFacade = null;
		} else {
			localMediaPlayerFacade = playerFacade;
			localMediaPlayerFacade.getMediaPlayerModel().registerEventListener(mediaPlayerEventForwarder);

			// This call forces the nested class to initialise, which adds the command message
			// listener to the service facade exactly once. It happens only after the first
			// non-null player has been set.
			MediaCommandHandler.getInstance();

			// send the initial track state
			sendTrackInformation();
			sendTrackProgress();
		}
	}

	/**
	 * Unregisters media storage related event listener.
	 *
	 * @param eventListener a event listener.
	 */
	public void unregisterEventListener(final MediaStorageEventListener eventListener) {
		storageListenersLock.writeLock().lock();
		try {
			mediaStorageListeners.remove(eventListener);
		} finally {
			storageListenersLock.writeLock().unlock();
		}
	}

	/**
	 * Unregisters both remote and local browser related event listener. This method simply
	 * dispatches a passed listener to all registered media browser facades for each type of media
	 * device.
	 *
	 * @param eventListener a event listener.
	 */
	public synchronized void unregisterMediaBrowserEventListener(
			final MediaBrowserEventListener eventListener) {
		fileSystemMediaBrowserFacade.getMediaBrowserModel().unregisterEventListener(eventListener);
		iPodMediaBrowserFacade.getMediaBrowserModel().unregisterEventListener(eventListener);

		if (localMediaBrowserFacade != null) {
			localMediaBrowserFacade.getMediaBrowserModel().unregisterEventListener(eventListener);
		}
	}

	/**
	 * Unregisters both remote and local player related event listener.
	 *
	 * @param eventListener a event listener.
	 */
	public synchronized void unregisterMediaPlayerEventListener(
			final MediaPlayerEventListener eventListener) {
		playerListenersLock.writeLock().lock();
		try {
			mediaPlayerListeners.remove(eventListener);
		} finally {
			playerListenersLock.writeLock().unlock();
		}
	}

	// ----------------------------------------------------------------------
	// FACADE INTERNAL IMPLEMENTATION
	// ----------------------------------------------------------------------

	/**
	 * Audio source change listener.
	 */
	private class AudioSourceChangeListener implements AudioSourceEventListener {

		@Override
		public void onAudioSourceEvent(
				final AudioSourceEvent event,
				final AudioSourceModel model) {
			if (event == AudioSourceEvent.SOURCE_CHANGED) {
				updateActiveMediaDeviceType();
				// The device type is updated first, so that listeners see the new type before the
				// track state is resent to the vehicle.
				if (model.currentSource() == SourceType.BTAS && SessionFacade.getSessionModel().isSessionInitialized()) {
					// resend the current track state after switching to bluetooth
					sendTrackInformation();
					sendTrackProgress();
				}
			}
		}
	}

	/**
	 * Media related command handler. This registers a listener at the road companion service
	 * facade and processes media commands (pause, next/previous track).
	 */
	private static class MediaCommandHandler {
		private static final MediaCommandHandler INSTANCE = new MediaCommandHandler();

		private Set<Integer> commandIds = new HashSet<Integer>();

		private final MessageListener messageListener;

		private MediaCommandHandler() {
			// pause indication
			this.commandIds.add(331624);
			// go to next track
			this.commandIds.add(331344);
			// go to previous track
			this.commandIds.add(331352);

			this.messageListener = new CommandMessageListener();

			PlatformAbstraction.getRoadCompanionServiceFacade().addMessageListener(this.messageListener);
		}

		public static MediaCommandHandler getInstance() {
			return INSTANCE;
		}

		private class CommandMessageListener implements MessageListener {
			@Override
			public boolean isRegisteredForMessage(final int cmdID) {
				// cmdID is one of the command IDs we are registered for
				return MediaCommandHandler.this.commandIds.contains(cmdID);
			}

			/**
			 * Convenience method to send actual track state changed notification.
			 *
			 * @param currentState a current track state.
			 */
			private void sendStateChange(final MediaPlayerState currentState) {
				SWRCTrackStatus notification = new SWRCTrackStatus();
				notification.setInvalidParameter(ParameterStatus.NORMAL);
				// This notification lists sources starting at BTAS, whereas the progress message
				// lists BTAS alone.
				notification.setSources(SourceTypeLists.sourceListStartingAt(SourceType.BTAS));
				notification.setTrackState(mapPlayerState(currentState));
				PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(notification);
			}

			/**
			 * Map player state to RCP {@link TrackState}.
			 *
			 * @param state current player state.
			 * @return an equivalent track state.
			 */
			private TrackState mapPlayerState(final MediaPlayerState state) {
				// Unlike toPlayStatus, this ignores the paused flag. IDLE is always PAUSED, and
				// INACTIVE counts as STOPPED.
				switch (state) {
					case PLAYING:
						return TrackState.PLAY;

					case IDLE:
						return TrackState.PAUSED;

					case INTERRUPTED:
					case INACTIVE:
						return TrackState.STOPPED;

					case INITIALIZING:
					default:
						return TrackState.UNKNOWN;
				}
			}

			@Override
			public void onMessageReceived(final AbstractCommand cmd) {
				LocalMediaPlayerFacade playerFacade = MediaStorageFacade.getInstance().localMediaPlayerFacade();
				int currentMessage = cmd.getUid();

				// Commands are acted on only when a local player exists, the source is BTAS, the
				// player is not INACTIVE and AVRCP is disabled on the amplifier.
				if ((playerFacade != null &&
						AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.BTAS &&
						playerFacade.getMediaPlayerModel().currentState() != MediaPlayerState.INACTIVE) &&
						!AmplifierFacade.getAmplifierModel().isAVRCPEnabled()) {

					// The state is captured before the skip, so the notification below reports the
					// player state as it was when the command arrived.
					MediaPlayerState initialState = playerFacade.getMediaPlayerModel().currentState();

					switch (currentMessage) {
						// pause indication: no track state notification is sent
						case 331624:
							// A command with this uid is assumed to be a PauseIndication; any
							// other class here raises ClassCastException.
							final boolean paused = ((PauseIndication) cmd).isPaused();
							if (paused) {
								playerFacade.pause();
							} else {
								playerFacade.unpause();
							}
							return;

						// go to next track
						case 331344:
							playerFacade.nextTrack();
							break;

						// go to previous track
						case 331352:
							playerFacade.previousTrack();
							break;

						// isRegisteredForMessage admits only the three ids above, so this branch
						// is reached only if a command arrives without passing that filter.
						default:
							throw new IllegalArgumentException(
									"Method called with command parameter which isn't handled by " +
											"this listener! (" + cmd + ")");
					}
					sendStateChange(initialState);
				} else if (currentMessage == 331344 ||
						currentMessage == 331352) {
					SWRCTrackStatus notification = new SWRCTrackStatus();
					notification.setInvalidParameter(ParameterStatus.REQUEST_REJECTED);
					PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(notification);
				}
			}

			@Override
			public void onMessageSent(final AbstractCommand cmd) {
				// nothing to do here
			}
		}
	}

	/**
	 * A media player event forwarding listener. This is used to forward events from the player
	 * facades to the client of {@link MediaStorageFacade}. Any event passed here from other
	 * facades will be forwarded just like the client listener would be registered to those facades.
	 */
	private class MediaPlayerEventForwarder implements MediaPlayerEventListener {

		@Override
		public void onMediaPlayerEvent(
				final MediaPlayerEvent event,
				final MediaPlayerModel model) {
			// forward the event to all registered media player listeners
			playerListenersLock.readLock().lock();
			List<MediaPlayerEventListener> listenersCopy;
			try {
				listenersCopy = new ArrayList<MediaPlayerEventListener>(mediaPlayerListeners);
			} finally {
				playerListenersLock.readLock().unlock();
			}

			// Client listeners are notified before the Bluetooth messages are sent, and they
			// receive every event type.
			for (MediaPlayerEventListener listener : listenersCopy) {
				listener.onMediaPlayerEvent(event, model);
			}

			// Only progress and track information changes are sent to the vehicle. The send
			// methods repeat the session and source check under the facade monitor.
			if (SessionFacade.getSessionModel().isSessionInitialized() && AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.BTAS) {
				// this is Bluetooth requiring event forwarding
				switch (event) {
					case PROGRESS_CHANGED:
						MediaStorageFacade.getInstance().sendTrackProgress();
						break;

					case TRACK_INFORMATION_CHANGED:
						MediaStorageFacade.getInstance().sendTrackInformation();
						break;

					default:
						break;
				}
			}
		}
	}
}
