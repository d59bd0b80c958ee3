package com.pelderio.roadcompanion.api.mediastorage.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.media.messages.ContentInformationGet;
import com.pelderio.roadcompanion.media.messages.ContentInformationStatus;
import com.pelderio.roadcompanion.media.messages.EmptyRequest;
import com.pelderio.roadcompanion.media.messages.FileInformationGet;
import com.pelderio.roadcompanion.media.messages.FileInformationStatus;
import com.pelderio.roadcompanion.media.messages.FileDesignator;
import com.pelderio.roadcompanion.media.messages.FolderDesignator;
import com.pelderio.roadcompanion.media.messages.FolderInformationGet;
import com.pelderio.roadcompanion.media.messages.FolderInformationStatus;
import com.pelderio.roadcompanion.media.messages.MediaInformationIndication;
import com.pelderio.roadcompanion.media.messages.MediaInformationStatus;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec;
import com.pelderio.roadcompanion.media.messages.PlaylistDesignator;
import com.pelderio.roadcompanion.media.messages.PlaylistsInformationGet;
import com.pelderio.roadcompanion.media.messages.PlaylistsInformationStatus;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.event.MediaBrowserEvent;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemTrackItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FolderItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MutableFileSystemMediaBrowserModel;
import com.pelderio.roadcompanion.api.mediastorage.model.PlaylistItem;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation for file system browsing
 * This implementation is using the communication to the RC apps service to make commands and to listen for media and folder information
 * 
 * This class also listens for media information indications(MID) and status(MIS), to know the
 * current folder playing, so an app can quickly get to it or that folder can be marked visually. 
 */
public class FileSystemRemoteMediaBrowserFacade implements MediaBrowserFacade {
	private MutableFileSystemMediaBrowserModel browserModel = new MutableFileSystemMediaBrowserModel();
	private RoadCompanionServiceFacade rcServiceFacade = PlatformAbstraction.getRoadCompanionServiceFacade();
	/**
	 * Message UIDs this listener accepts. Every UID added here needs a case in
	 * BrowserMessageListener.onMessageReceived, because its default case throws.
	 */
	private Set<Integer> registeredMessageUids = new HashSet<Integer>();
	
	/**
	 * -1 means no folder has been browsed yet. It is outside the valid folder range, so replies
	 * carrying a folder ID in 0-2499 do not match it until goInto sets a real ID.
	 */
	private long currentFolderId = -1;
	/**
	 * Stays -1 until a nominal media indication or status arrives. goToCurrentlyPlayingTrack does
	 * nothing while it is outside 0-2499.
	 */
	private int currentlyPlayingFolderId = -1;
	
	
	/** Parent of the current folder; null when at root or not yet known. */
	private FolderItem parentFolder = null; 
	
	private final MessageListener messageListener;
	
	
	/**
	 * The UID set is filled before the listener is added, so isRegisteredForMessage answers
	 * correctly from the first message.
	 */
	public FileSystemRemoteMediaBrowserFacade(){
		registeredMessageUids.add(328040);
		registeredMessageUids.add(328032);
		registeredMessageUids.add(329056);
		registeredMessageUids.add(330848);
		registeredMessageUids.add(331104);
		registeredMessageUids.add(331872);
		registeredMessageUids.add(333672);
		

		AudioSourceFacade.getAudioSourceModel().registerEventListener(new AudioSourceChangeListener());
		
		messageListener = new BrowserMessageListener();
		rcServiceFacade.addMessageListener(messageListener);
	}
	
	/**
	 * @return true if folder ID is inside the valid range [0-2499], else false
	 */
	private boolean isValidFolderId(long id){
		// Both -1 defaults fail this check, so the navigation methods reject them.
		return 0<=id && id<=2499;
	}
	
	/**
	 * Requests media items that the {@link FileSystemMediaBrowserModel} lacks. Prioritizes subfolders,
	 * then indexing tracks, then indexing playlists.
	 * 
	 * This method is called any time a media item list is received, so requests continue until nothing is missing.
	 */
	private void requestMissingItems(){
		AbstractCommand commandToSend = null;
		// Only one command is sent per call. The next batch is requested when its reply arrives,
		// because onMessageReceived calls back here. The start index is the count already held:
		// with 60 subfolders and 25 held, this asks for index 25, 25 items, and later index 50, 10
		// items.
		if(browserModel.missingSubfolders() > 0){
			FolderInformationGet folderIdxCmd = new FolderInformationGet();
			folderIdxCmd.setContainerFolderId(currentFolderId);
			folderIdxCmd.setFolderStartIndex(browserModel.availableSubfolders());

			// Request at most 25 items, or fewer if fewer are missing
			folderIdxCmd.setNumberOfItems(Math.min(browserModel.missingSubfolders(), 25));
			commandToSend = folderIdxCmd;
		}
		else if(browserModel.missingTracks() > 0){
			FileInformationGet trackIdxCmd = new FileInformationGet();
			trackIdxCmd.setContainerFolderId(currentFolderId);
			trackIdxCmd.setStartId(browserModel.availableTracks());
			
			// Request at most 25 items, or fewer if fewer are missing
			trackIdxCmd.setNumberOfItems(Math.min(browserModel.missingTracks(), 25));
			commandToSend = trackIdxCmd;
		}
		else if(browserModel.missingPlaylists() > 0){
			PlaylistsInformationGet playlistIdxCmd = new PlaylistsInformationGet();
			playlistIdxCmd.setContainerFolderId(currentFolderId);
			playlistIdxCmd.setStartId(browserModel.availablePlaylists());
			// Unlike subfolders and tracks, there is no cap of 25 here: all missing playlists are
			// asked for in one command.
			playlistIdxCmd.setNumberOfItems(browserModel.missingPlaylists());
			commandToSend = playlistIdxCmd;
		}
		else return; // If no missing items, silently exit without calling sendCommand
		rcServiceFacade.sendCommand(commandToSend);
	}
	
	/**
	 * Return true if we are browsing media from the file system 
	 * @return true if we're currently browsing from file system, else false
	 */
	private boolean isActive(){
		return (MediaStorageFacade.getInstance().activeMediaDeviceType() == MediaDeviceType.FILE_SYSTEM);
	}
	
	@Override
	public FileSystemMediaBrowserModel getMediaBrowserModel() {
		return browserModel;
	}
	
	/**
	 * Browses to given folder ID. This will result in the {@link #getMediaBrowserModel()} being populated
	 * with information obtained from the RoadCompanion service asynchronously.
	 * @param folder folder we want to go into
	 */
	public void goInto(FolderItem folder){
		if(folder == null) 
			throw new IllegalArgumentException("Could not go into folder: Given FolderItem is null!");
		if(!isValidFolderId(folder.getItemId())) {
			PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.E,
					"goInto() called but given folder item contains invalid folder ID! Doing nothing!");
			return;
		}
		if(!isActive()) PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.W,
				"Facade is currently inactive and none of its methods should be invoked when inactive!"
				);
		
		// Set before the request is sent, so late replies for the previous folder fail the folder
		// ID checks in the listener and are dropped.
		currentFolderId = folder.getItemId();
		// Until the content information status for the new folder arrives, isAtRootFolder returns
		// true and goUp does nothing.
		parentFolder = null;
		
		// Cancels the previous folder's request before listeners are told a new one has started.
		browserModel.cancelPendingRequest();
		browserModel.notifyListeners(MediaBrowserEvent.MEDIA_ITEMS_REQUEST_STARTED);
		
		ContentInformationGet currentFolderCmd = new ContentInformationGet();
		currentFolderCmd.setFolderId(currentFolderId);

		// Only folder content information is asked for here. Its status reply sets the item
		// counts, and requestMissingItems then fetches the items in batches.
		rcServiceFacade.sendCommand(currentFolderCmd);
	}
	
	/**
	 * Goes to the folder where the current track is located.
	 */
	public void goToCurrentlyPlayingTrack(){
		if(!isActive()) PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.W,
				"Facade is currently inactive and none of its methods should be invoked when inactive!"
				);
		
		if(!isValidFolderId(currentlyPlayingFolderId)){
			PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.E,
					"goToCurrentlyPlayingTrack() called but the currentlyPlayingFolderId is invalid! Doing nothing");
			return;
		}
		
		// Only the ID is used for browsing, so the name is left null.
		goInto(new FolderItem(currentlyPlayingFolderId, null));
	}
	
	/**
	 * Goes to the root folder (folder ID 0).
	 */
	public void goToRoot(){
		if(!isActive()) PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.W,
				"Facade is currently inactive and none of its methods should be invoked when inactive!"
				);
		
		goInto(new FolderItem(0L, null));
	}
	
	/**
	 * Goes to the parent folder of the current folder, if it is known. Otherwise does nothing.
	 */
	public void goUp(){
		if(!isActive()) PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.W,
				"Facade is currently inactive and none of its methods should be invoked when inactive!"
				);
		
		if(parentFolder != null && isValidFolderId(parentFolder.getItemId()))
			goInto(parentFolder);
		else PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.E,
				"goUp() called but parentFolder is not set or invalid! Doing Nothing!");
	}
	
	/**
	 * Indicates to the service that this browser is active.
	 */
	public void indicateAppStartedBrowsing(){
		// Unlike the other public methods, this one returns silently when inactive instead of
		// logging a warning and carrying on.
		if(MediaStorageFacade.getInstance().activeMediaDeviceType()!=MediaDeviceType.FILE_SYSTEM) 
			return;
		AbstractCommand emptyCmd = new EmptyRequest();
		emptyCmd.setDestination(255); // 0x000000ff
		PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(emptyCmd);
	}
	
	/**
	 * @return true if we are at root folder, i.e. no parent folder is set
	 */
	public boolean isAtRootFolder(){
		if(!isActive()) PlatformAbstraction.logMessage("RC-FileSystemRemoteMediaBrowserFacade", LogLevel.W,
				"Facade is currently inactive and none of its methods should be invoked when inactive!"
				);
		
		// A null parent also occurs right after goInto, before the status reply arrives. So true
		// here does not prove the current folder is the root.
		return parentFolder == null;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Current Folder ID: "+currentFolderId+"\n");
		sb.append((parentFolder != null) ? ("Parent Folder ID: "+parentFolder.getItemId()) : "Parent Folder NOT AVAILABLE!")
			.append("\nCurrently playing folder ID: "+currentlyPlayingFolderId+"\n");
		sb.append("Directories:\n");
		return sb.toString();
	}
	
	// Inner classes

	private class BrowserMessageListener implements MessageListener{
		@Override
		public boolean isRegisteredForMessage(int messageId) {
			return registeredMessageUids.contains(messageId);
		}

		@Override
		public void onMessageSent(AbstractCommand command) {
			// Nothing to do here
		}

		@Override
		public void onMessageReceived(AbstractCommand command) {
			
			switch(command.getUid()){
			// Both UIDs are handled here. instanceof picks the indication type, and anything else
			// is cast to the status type.
			case 328032:
			case 328040:
				// Only store the folder ID for a nominal media state, and for USB only if it is a storage device
				SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
				// Non-USB sources always pass. For USB1 or USB2, the device type of that port must
				// be USB_STORAGE.
				if(!(currentSource == SourceType.USB1 || currentSource == SourceType.USB2)
					|| (
							(currentSource == SourceType.USB1 ? 
									AudioSourceFacade.getAudioSourceModel().usbDeviceTypePortOne()
									: AudioSourceFacade.getAudioSourceModel().usbDeviceTypePortTwo()) 
							== USBDeviceType.USB_STORAGE)
					) {
					if(command instanceof MediaInformationIndication){
						MediaInformationIndication mediaInfo = (MediaInformationIndication)command;
						// A non-nominal state leaves the previously stored folder ID unchanged.
						if(mediaInfo.getMediaState() != MediaStateCodec.MediaState.NOMINAL) return;
						currentlyPlayingFolderId = mediaInfo.getFolderId();
					}else{
						MediaInformationStatus mediaInfo = (MediaInformationStatus)command;
						if(mediaInfo.getMediaState() != MediaStateCodec.MediaState.NOMINAL) return;
						currentlyPlayingFolderId = mediaInfo.getFolderId();
					}
				}
				return; // Media information doesn't require requesting further items
			case 329056:
				ContentInformationStatus statusCmd = (ContentInformationStatus)command;
				// Ignore CIS if currentFolderId isn't current
				if(statusCmd.getFolderId()!=currentFolderId) return;
				
				// The parent is built from its ID only. The name stays null because goUp needs
				// only the ID.
				if(!statusCmd.isRootFolder()) parentFolder = new FolderItem(statusCmd.getParentFolderId(),null);
				else parentFolder = null;
				
				browserModel.setFolderDepth(statusCmd.getFolderDepth());
				browserModel.setFolderName(statusCmd.getFolderName());

				// These counts decide what requestMissingItems asks for after the switch.
				browserModel.setSubfolderCount(statusCmd.getTotalFolders());
				browserModel.setTracksCount(statusCmd.getTotalFiles());
				browserModel.setPlaylistsCount(statusCmd.getTotalPlaylists());
				break;
			case 330848:
				FolderInformationStatus folderCmd = (FolderInformationStatus)command;
				// Ignore FIS if containerFolderId isn't current
				if(folderCmd.getContainerFolderId()!=currentFolderId) return;
				
				List<FolderItem> folder = new ArrayList<FolderItem>();
				for(FolderDesignator designator : folderCmd.getFolderDesignators()){
					folder.add(new FolderItem(designator.getId(), designator.getName()));
				}

				browserModel.addSubfolders(folder);
				break;
			case 331104:
				FileInformationStatus tracksCmd = (FileInformationStatus)command;
				// Ignore FIS if containerFolderId isn't current
				if(tracksCmd.getContainerFolderId()!=currentFolderId) return;
				
				List<FileSystemTrackItem> tracks = new ArrayList<FileSystemTrackItem>();
				for(FileDesignator file : tracksCmd.getFileNames()){
					// Each track keeps its container folder ID, which equals currentFolderId after
					// the check above.
					tracks.add(new FileSystemTrackItem(file.getId(), file.getName(), tracksCmd.getContainerFolderId()));
				}

				browserModel.addTracks(tracks);
				break;
			case 331872:
				PlaylistsInformationStatus playlistsCmd = (PlaylistsInformationStatus)command;
				// Ignore PLS if containerFolderId isn't current
				if(playlistsCmd.getContainerFolderId()!=currentFolderId) return;
				List<PlaylistItem> playlists = new ArrayList<PlaylistItem>();
				for(PlaylistDesignator designator : playlistsCmd.getPlaylistDesignators()){
					playlists.add(new PlaylistItem(designator.getId(), designator.getName()));
				}
				browserModel.addPlaylists(playlists);
				break;
			case 333672:
				// Notify views that the radio started browsing
				browserModel.notifyListeners(MediaBrowserEvent.RADIO_STARTED_BROWSING);
				// Returning here skips requestMissingItems, so this message never starts a new
				// batch request.
				browserModel.cancelPendingRequest();
				return; // Don't request missing items
			default:
				// Reached for any UID without a case, including one added to registeredMessageUids
				// without a matching case here.
				throw new IllegalArgumentException("Method called with command parameter which isn't handled by this facade!");
			}
			
			// Do this if any item list is received -we may now be missing items!
			requestMissingItems();
		}
	}

	
	private class AudioSourceChangeListener implements AudioSourceEventListener{
		@Override
		public void onAudioSourceEvent(AudioSourceEvent event, AudioSourceModel model) {
			// Only a change to CD, USB1 or USB2 cancels the pending request. Changes to other
			// sources leave it running.
			if(event == AudioSourceEvent.SOURCE_CHANGED){
				SourceType currentSource = model.currentSource();
				if(currentSource == SourceType.CD
					|| currentSource == SourceType.USB1
					|| currentSource == SourceType.USB2){
					{
						browserModel.cancelPendingRequest();
					}
				}
			}
		}
		
	}
	
	
}
