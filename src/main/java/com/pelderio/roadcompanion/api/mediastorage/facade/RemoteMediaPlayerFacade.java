/*
 * Drives playback on an external media device by turning MediaPlayerFacade calls into commands
 * sent through the service facade, and keeps a MutableMediaPlayerModel in step with the status and
 * indication messages the device sends back. Outgoing calls build and send commands without
 * writing to the model. The model changes only when RemoteMessageHandler, registered in the
 * constructor for the ids in handledMessageIds, receives a reply and calls updateState.
 * updateState derives the player state from the pause flag and from whether the audio source is
 * USB1, USB2 or CD, and SourceChangeListener reruns it on each source change. currentIpodItem is
 * shared: play stores it before sending a criteria command, the handler sends its item id when one
 * reply id arrives, and another reply id clears it.
 */
package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.media.messages.TrackStateCodec.TrackState;
import com.pelderio.roadcompanion.media.messages.MediaInformationIndication;
import com.pelderio.roadcompanion.media.messages.MediaInformationStatus;
import com.pelderio.roadcompanion.media.messages.MediaTextInfoIndication;
import com.pelderio.roadcompanion.media.messages.MediaTextInfoStatus;
import com.pelderio.roadcompanion.media.messages.PauseStatus;
import com.pelderio.roadcompanion.media.messages.PlayModeIndication;
import com.pelderio.roadcompanion.media.messages.PlayModeStatus;
import com.pelderio.roadcompanion.media.messages.MediaTextInfoGet;
import com.pelderio.roadcompanion.media.messages.PauseSet;
import com.pelderio.roadcompanion.media.messages.PlaylistSet;
import com.pelderio.roadcompanion.media.messages.SetPlayModeSet;
import com.pelderio.roadcompanion.media.messages.SetPlayTimeSet;
import com.pelderio.roadcompanion.media.messages.TrackDecrementMessage;
import com.pelderio.roadcompanion.media.messages.TrackIncrementMessage;
import com.pelderio.roadcompanion.media.messages.TrackSetMessage;
import com.pelderio.roadcompanion.media.messages.RepeatShuffleCodec.RepeatShuffleMode;
import com.pelderio.roadcompanion.ipod.IpodPlaySetCriteriaCmd;
import com.pelderio.roadcompanion.ipod.IpodPlaySetPosCmd;
import com.pelderio.roadcompanion.ipod.IpodCodes.FileType;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemTrackItem;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodPlayableItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.mediastorage.model.MutableMediaPlayerModel;
import com.pelderio.roadcompanion.api.mediastorage.model.PlayableItem;
import com.pelderio.roadcompanion.api.mediastorage.model.PlaylistItem;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A RemoteMediaPlayerFacade can be used to remotely play tracks on a connected external device. It is only active while the current
 * audio source is CD, USB1 or USB2.
 */
public class RemoteMediaPlayerFacade implements MediaPlayerFacade {
	/**
	 * Inclusive upper bound, in milliseconds, that seekTo accepts for a track position; anything
	 * above it or below 0 is rejected with IllegalArgumentException.
	 */
	public static final long TRACK_TIME_MAX = 230399000L;

	/**
	 * Registered once in the constructor with the audio source model; it reruns updateState
	 * whenever the source changes.
	 */
	private final AudioSourceEventListener audioSourceListener;

	/**
	 * Item last passed to play as an IpodPlayableItem. The handler reads it when the reply with id
	 * 394080 arrives, and the reply with id 394336 resets it to null. Null means no item is
	 * waiting for that reply.
	 */
	private IpodPlayableItem currentIpodItem = null;
	/**
	 * Returned by getMediaPlayerModel and written only by the message handler and updateState, so
	 * callers see a change once the device reports it, not when a command is sent.
	 */
	private MutableMediaPlayerModel playerModel = null;
	private final MessageListener messageListener;

	/**
	 * Ids for which isRegisteredForMessage answers true. Each id added here has a matching case in
	 * onMessageReceived; an id added without a case would reach the default branch and throw.
	 */
	private Set<Integer> handledMessageIds = new HashSet<Integer>();

	/**
	 * Initializes the RemoteMediaPlayerFacade.
	 */
	public RemoteMediaPlayerFacade() {
		// Created first because the handler and updateState, both wired up below, write to it.
		this.playerModel = new MutableMediaPlayerModel();
		// message ids handled by RemoteMessageHandler
		handledMessageIds.add(330592);
		handledMessageIds.add(330600);
		handledMessageIds.add(329568);
		handledMessageIds.add(333152);
		handledMessageIds.add(333160);
		handledMessageIds.add(328040);
		handledMessageIds.add(328032);
		handledMessageIds.add(394080);
		handledMessageIds.add(394336);

		// Registered only after every id is in handledMessageIds, so isRegisteredForMessage
		// already answers for the full set.
		this.messageListener = new RemoteMessageHandler();
		PlatformAbstraction.getRoadCompanionServiceFacade().addMessageListener(messageListener);

		this.audioSourceListener = new SourceChangeListener();
		AudioSourceFacade.getAudioSourceModel().registerEventListener(audioSourceListener);
		// Sets the initial state from the current source, because SourceChangeListener reacts only
		// to later SOURCE_CHANGED events. The pause flag is whatever a fresh model holds.
		updateState();
	}

	/**
	 * Gives INACTIVE when the source is not USB1, USB2 or CD; otherwise IDLE if the model is
	 * paused and PLAYING if not. For example, a PauseStatus reporting paused while the source is
	 * CD leads here to IDLE.
	 */
	private void updateState() {
		if (isActive()) {
			if (playerModel.isPaused()) {
				playerModel.setState(MediaPlayerState.IDLE);
			} else {
				playerModel.setState(MediaPlayerState.PLAYING);
			}
		} else {
			playerModel.setState(MediaPlayerState.INACTIVE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#activateRepeatMode()
	 */
	@Override
	public void activateRepeatMode() {
		// The inactive check only logs a warning; the command below is still sent, as in every
		// other command method.
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// Repeat and shuffle travel together in one command, so turning repeat on also turns
		// shuffle off.
		SetPlayModeSet myCmd = new SetPlayModeSet();
		myCmd.setShuffle(RepeatShuffleMode.SHUFFLE_OFF);
		myCmd.setTrackRepeat(RepeatShuffleMode.TRACKREPEAT_ON);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#activateShuffleMode()
	 */
	@Override
	public void activateShuffleMode() {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// Shuffle on clears track repeat in the same command.
		SetPlayModeSet myCmd = new SetPlayModeSet();
		myCmd.setShuffle(RepeatShuffleMode.SHUFFLE_ON);
		myCmd.setTrackRepeat(RepeatShuffleMode.TRACKREPEAT_OFF);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#deactivateRepeatMode()
	 */
	@Override
	public void deactivateRepeatMode() {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		SetPlayModeSet myCmd = new SetPlayModeSet();
		// Only repeat changes here. Shuffle is resent as the model last reported it, from a play
		// mode message or a media information message.
		myCmd.setShuffle(this.playerModel.isShuffleModeActivated() ? RepeatShuffleMode.SHUFFLE_ON : RepeatShuffleMode.SHUFFLE_OFF);
		myCmd.setTrackRepeat(RepeatShuffleMode.TRACKREPEAT_OFF);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#deactivateShuffleMode()
	 */
	@Override
	public void deactivateShuffleMode() {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		SetPlayModeSet myCmd = new SetPlayModeSet();
		myCmd.setShuffle(RepeatShuffleMode.SHUFFLE_OFF);
		// Only shuffle changes here. Repeat is resent as the model last reported it.
		myCmd.setTrackRepeat(this.playerModel.isRepeatModeActivated() ? RepeatShuffleMode.TRACKREPEAT_ON : RepeatShuffleMode.TRACKREPEAT_OFF);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#getMediaPlayerModel()
	 */
	@Override
	public MediaPlayerModel getMediaPlayerModel() {
		// Returns the live model instance, typed as MediaPlayerModel, so callers see later updates
		// made by the message handler.
		return this.playerModel;
	}

	/**
	 * Active only for USB1, USB2 and CD; every other source falls to default and reports false.
	 */
	protected boolean isActive() {
		switch (AudioSourceFacade.getAudioSourceModel().currentSource()) {
		case USB1:
		case USB2:
		case CD:
			return true;
		default:
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#nextTrack()
	 */
	@Override
	public void nextTrack() {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// The new track appears in the model only after the device reports it in a later message.
		TrackIncrementMessage myCmd = new TrackIncrementMessage();
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#pause()
	 */
	@Override
	public void pause() {
		System.out.println("Pause called by:");
		(new Throwable()).printStackTrace();
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// The model's pause flag and state change only when a PauseStatus or a media information
		// message comes back.
		PauseSet myCmd = new PauseSet();
		myCmd.setPauseStateOn(true);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#play(com.pelderio.roadcompanion.api.mediastorage.model.
	 * PlayableItem)
	 */
	@Override
	public void play(PlayableItem item) {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// A null item is rejected even when the facade is inactive, after the warning has been
		// logged.
		if (item == null) {
			throw new IllegalArgumentException("Could not play item: Given PlayableItem is null!");
		}

		// Stays null only on the branches that return early, so the shared send at the end runs
		// only for FileSystemTrackItem and PlaylistItem.
		AbstractCommand myCmd = null;
		if (item instanceof FileSystemTrackItem) {
			TrackSetMessage myMsg = new TrackSetMessage();
			// A file system track is selected directly by its item id.
			myMsg.setTrackId(item.getItemId());
			myCmd = myMsg;
		} else if (item instanceof PlaylistItem) {
			PlaylistSet myMsg = new PlaylistSet();
			myMsg.setPlaylistId(item.getItemId());
			// A playlist is started from track index 1.
			myMsg.setTrackIndex(1);
			myCmd = myMsg;
		} else if (item instanceof IpodPlayableItem) {
			// Stored because this command carries only the category indexes set below. The item id
			// goes out later as the song index, sent by the handler when the reply with id 394080
			// arrives.
			currentIpodItem = (IpodPlayableItem) item;
			final IpodPlaySetCriteriaCmd myIpodPlaySet = new IpodPlaySetCriteriaCmd();
			myIpodPlaySet.setFileType(FileType.FILETYPE_AUDIO);
			myIpodPlaySet.setAlbumNum(currentIpodItem.getAlbumIndex());
			myIpodPlaySet.setArtistNum(currentIpodItem.getArtistIndex());
			myIpodPlaySet.setComposerNum(currentIpodItem.getComposerIndex());
			myIpodPlaySet.setGenreNum(currentIpodItem.getGenreIndex());
			myIpodPlaySet.setPlayListNum(currentIpodItem.getPlaylistIndex());
			myIpodPlaySet.setPodcastNum(currentIpodItem.getPodcastIndex());
			PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myIpodPlaySet);
			// Returns after its own send, so the shared send below does not run with myCmd still
			// null.
			return;
		} else {
			// Unsupported item types are logged and ignored rather than thrown.
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"A RemoteMediaPlayerFacade can only play FileSystemTrackItem objects, PlaylistItem objects or" + " IpodPlayableItem objects!");
			return;
		}

		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#previousTrack()
	 */
	@Override
	public void previousTrack() {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// Like nextTrack, the result reaches the model only through later device messages.
		TrackDecrementMessage myCmd = new TrackDecrementMessage();
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade#seekTo(long)
	 */
	@Override
	public void seekTo(long trackPositionMillis) {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		// Both bounds are inclusive: 0 and TRACK_TIME_MAX pass, while -1 and TRACK_TIME_MAX + 1
		// throw.
		if (trackPositionMillis < 0 || trackPositionMillis > RemoteMediaPlayerFacade.TRACK_TIME_MAX) {
			throw new IllegalArgumentException(String.format(Locale.US,
					"Can not seek to track offset: Given track offset value is out of bounds. "
							+ "Valid track offset values are in the range of 0 ms to %d ms.",
					RemoteMediaPlayerFacade.TRACK_TIME_MAX));
		}

		// Checked after the bounds, so an out-of-range value throws even for an IPOD device, while
		// a valid one is only logged and dropped.
		if (MediaStorageFacade.getInstance().activeMediaDeviceType() == MediaDeviceType.IPOD) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W, "seekTo cannot be performed for MediaDeviceType IPOD!");
			return;
		}

		final SetPlayTimeSet setPlayTimeCmd = new SetPlayTimeSet();
		// The model's track position is updated from the next media information message, not here.
		setPlayTimeCmd.setPlayTime(trackPositionMillis);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(setPlayTimeCmd);
	}

	/**
	 * Mirror of pause: sends PauseSet with the pause flag off and leaves the model to the device's
	 * reply.
	 */
	@Override
	public void unpause() {
		if (!this.isActive()) {
			PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.W,
					"Facade is currently inactive and none of its methods should be invoked when inactive!");
		}
		PauseSet myCmd = new PauseSet();
		myCmd.setPauseStateOn(false);
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd);
	}

	/**
	 * Handles device messages for the ids in handledMessageIds, writing straight into the outer
	 * facade's playerModel and currentIpodItem.
	 */
	private class RemoteMessageHandler implements MessageListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.pelderio.roadcompanion.service.MessageListener#isRegisteredForMessage(int)
		 */
		@Override
		public boolean isRegisteredForMessage(int msgId) {
			return handledMessageIds.contains(msgId);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.pelderio.roadcompanion.service.MessageListener#onMessageReceived(com.pelderio.roadcompanion.command.AbstractCommand)
		 */
		@Override
		public void onMessageReceived(AbstractCommand command) {
			// Each case casts to the message class that goes with its id; a message of another
			// class arriving under that id would throw ClassCastException.
			switch (command.getUid()) {
			case 330592:
				final MediaTextInfoStatus myInfoCmd = (MediaTextInfoStatus) command;
				playerModel.setTrackInformation(myInfoCmd.getSongTitle(), myInfoCmd.getArtistName(), myInfoCmd.getAlbumName(), myInfoCmd.getGenre(),
						myInfoCmd.getFileName());
				// Only PAUSED counts as paused here; any other track state clears the flag. The
				// media information indication case below also treats STOPPED as paused.
				playerModel.setPaused(myInfoCmd.getTrackState() == TrackState.PAUSED);
				updateState();
				break;
			case 330600:
				// Same handling as the case above, for the indication form of the text info.
				final MediaTextInfoIndication myInfoCmd2 = (MediaTextInfoIndication) command;
				playerModel.setTrackInformation(myInfoCmd2.getSongTitle(), myInfoCmd2.getArtistName(), myInfoCmd2.getAlbumName(), myInfoCmd2.getGenre(),
						myInfoCmd2.getFileName());
				playerModel.setPaused(myInfoCmd2.getTrackState() == TrackState.PAUSED);
				updateState();
				break;
			case 329568:
				final PauseStatus myCmd = (PauseStatus) command;
				// Followed by updateState so the state reflects both the new flag and the current
				// source.
				playerModel.setPaused(myCmd.isPaused());
				updateState();
				break;
			case 333152:
				final PlayModeStatus myCmd2 = (PlayModeStatus) command;
				// Play mode messages change only repeat and shuffle and leave the player state
				// alone, so updateState is not called.
				playerModel.setRepeatMode(myCmd2.isTrackRepeatOn());
				playerModel.setShuffleMode(myCmd2.isShuffleOn());
				break;
			case 333160:
				final PlayModeIndication myCmd3 = (PlayModeIndication) command;
				playerModel.setRepeatMode(myCmd3.isTrackRepeatOn());
				playerModel.setShuffleMode(myCmd3.isShuffleOn());
				break;
			case 328032: {
				final MediaInformationStatus myCmd5 = (MediaInformationStatus) command;
				// The long play and track times are cast to int before they reach the model.
				playerModel.setCurrentTrackPosition((int) myCmd5.getPlayTime());
				playerModel.setCurrentTrackLengthAndId((int) myCmd5.getTrackTime(), myCmd5.getTrackId());
				playerModel.setShuffleMode(myCmd5.getShuffle() == RepeatShuffleMode.SHUFFLE_ON);
				playerModel.setRepeatMode(myCmd5.getTrackRepeat() == RepeatShuffleMode.TRACKREPEAT_ON);
				// Like the text info status, only PAUSED sets the flag; any other state, STOPPED
				// included, clears it.
				playerModel.setPaused(myCmd5.getTrackState() == TrackState.PAUSED);
				updateState();

				// We also need a MediaTextInfoIndication so that we can give
				// detailed track
				// information.
				MediaTextInfoGet myCmd6 = new MediaTextInfoGet();
				PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myCmd6);
				break;
			}
			case 328040:
				final MediaInformationIndication myCmd4 = (MediaInformationIndication) command;
				playerModel.setCurrentTrackPosition((int) myCmd4.getPlayTime());
				playerModel.setCurrentTrackLengthAndId((int) myCmd4.getTrackTime(), myCmd4.getTrackId());
				playerModel.setShuffleMode(myCmd4.getShuffle() == RepeatShuffleMode.SHUFFLE_ON);
				playerModel.setRepeatMode(myCmd4.getTrackRepeat() == RepeatShuffleMode.TRACKREPEAT_ON);
				// Unlike the status case, STOPPED also counts as paused, and no text info request
				// is sent afterwards.
				if ((myCmd4.getTrackState() == TrackState.PAUSED) || (myCmd4.getTrackState() == TrackState.STOPPED)) {
					playerModel.setPaused(true);
				} else if (myCmd4.getTrackState() == TrackState.PLAY) {
					playerModel.setPaused(false);
				} // other track states leave the pause flag unchanged
				updateState();
				break;
			case 394080:
				// A reply with no pending item is logged at debug level and ignored; returning
				// here ends the handler just as break would.
				if (currentIpodItem == null) {
					PlatformAbstraction.logMessage("RC-RemoteMediaPlayerFacade", LogLevel.D,
							"Received " + command.getName() + " but no track item is selected for playback!");
					return;
				}
				final IpodPlaySetPosCmd myIpodPlaySetPosCmd = new IpodPlaySetPosCmd();
				// The stored item's id becomes the song index. The item stays set until the reply
				// with id 394336 clears it, so a repeated 394080 reply sends it again.
				myIpodPlaySetPosCmd.setSongIndex(currentIpodItem.getItemId());
				PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(myIpodPlaySetPosCmd);
				break;
			case 394336:
				// After this, a later 394080 reply only logs and sends nothing.
				currentIpodItem = null;
				break;
			default:
				// Reached for any uid without a case above, for example an id added to
				// handledMessageIds without a matching case.
				throw new IllegalArgumentException(
						"Method called with command parameter which isn't handled by this facade! " + "(" + command + ")");
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.pelderio.roadcompanion.service.MessageListener#onMessageSent(com.pelderio.roadcompanion.command.AbstractCommand)
		 */
		@Override
		public void onMessageSent(AbstractCommand command) {
		}
	}

	/**
	 * Reruns updateState on SOURCE_CHANGED, so the state moves to or from INACTIVE as the source
	 * enters or leaves USB1, USB2 or CD; other events are ignored.
	 */
	private class SourceChangeListener implements AudioSourceEventListener {
		@Override
		public void onAudioSourceEvent(AudioSourceEvent event, AudioSourceModel sender) {
			if (event == AudioSourceEvent.SOURCE_CHANGED) {
				updateState();
			}
		}
	}
}
