/*
 * Read-only view of one browsed file-system folder: its depth, name, subfolders and playlists,
 * plus the tracks inherited from MediaBrowserModel.
 */
package com.pelderio.roadcompanion.api.mediastorage.model;

import java.util.List;

public interface FileSystemMediaBrowserModel extends MediaBrowserModel {
    int currentFolderDepth();

    List<FolderItem> currentFolderItemsList();

    String currentFolderName();

    List<PlaylistItem> currentPlaylistItemsList();
}
