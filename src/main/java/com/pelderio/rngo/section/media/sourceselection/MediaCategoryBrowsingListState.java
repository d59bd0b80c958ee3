/*
 * Holds the position in a media browsing hierarchy and carries it through a Parcel so it can be
 * restored later. The state is the current IpodItemType plus three stacks that grow with each
 * level entered: item types, the chosen MediaBrowserItems and list indices. writeToParcel emits
 * the current type first. It then writes each stack as a size followed by its elements from bottom
 * to top. readFromParcel consumes the same sequence in the same order, pushing each value so the
 * old top ends up on top again. Items are written as class name, id, name and class-specific
 * fields, and are rebuilt by calling the matching constructor through reflection.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.browser.LocalTrackItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FileSystemTrackItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.FolderItem;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodPlayableItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;
import com.pelderio.roadcompanion.api.mediastorage.model.PlaylistItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

class MediaCategoryBrowsingListState implements Parcelable {

    /**
     * Written by ordinal, so it must be non-null whenever writeToParcel runs.
     */
    IpodItemType currentItemType;

    final Deque<IpodItemType> itemTypeStack = new ArrayDeque<>();

    final Deque<MediaBrowserItem> itemStack = new ArrayDeque<>();

    /**
     * Integer positions saved alongside the other stacks; this class only saves and restores them
     * in order and attaches no meaning to them.
     */
    final Deque<Integer> indexStack = new ArrayDeque<>();


    MediaCategoryBrowsingListState() {
    }

    /**
     * Reached only through CREATOR when a parcel is being unpacked.
     */
    private MediaCategoryBrowsingListState(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Enum values are restored by ordinal, so a parcel is only read correctly while
        // IpodItemType keeps the constant order it had when the parcel was written.
        this.currentItemType = IpodItemType.values()[in.readInt()];
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Values arrive bottom first. For example, a stack with X on top of Y is written as 2,
            // Y, X, and pushing Y then X puts X back on top.
            this.itemTypeStack.push(IpodItemType.values()[in.readInt()]);
        }
        size = in.readInt();
        for (int i = 0; i < size; i++) {
            this.indexStack.push(in.readInt());
        }
        size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Every item starts with class name, id and name. What follows depends on the class
            // and must match exactly what writeToParcel wrote for it, or every later read is
            // misaligned.
            String clazz = in.readString();
            long id = in.readLong();
            String name = in.readString();

            MediaBrowserItem item = null;
            try {
                Class<?> aClass = Class.forName(clazz);
                // Classes are matched by exact name. Each branch reads its extra fields in the
                // order writeToParcel writes them, then passes them to the constructor in that
                // constructor's own parameter order.
                if (aClass.getName().equals(IpodPlayableItem.class.getName())) {
                    long playlistIndex = in.readLong();
                    long albumIndex = in.readLong();
                    long artistIndex = in.readLong();
                    long composerIndex = in.readLong();
                    long genreIndex = in.readLong();
                    long podcastIndex = in.readLong();
                    Constructor<?> c = aClass.getDeclaredConstructor(long.class, String.class, long.class, long.class, long.class, long.class, long.class, long.class);
                    // setAccessible lets a non-public constructor be invoked.
                    c.setAccessible(true);
                    item = (MediaBrowserItem) c.newInstance(id, name, playlistIndex, genreIndex, artistIndex, composerIndex, albumIndex, podcastIndex);
                } else if (aClass.getName().equals(FileSystemTrackItem.class.getName())) {
                    int folderId = in.readInt();
                    Constructor<?> c = aClass.getDeclaredConstructor(long.class, String.class, int.class);
                    c.setAccessible(true);
                    item = (MediaBrowserItem) c.newInstance(id, name, folderId);
                } else if (aClass.getName().equals(LocalTrackItem.class.getName())) {
                    String album = in.readString();
                    String artist = in.readString();
                    String path = in.readString();
                    long albumId = in.readLong();
                    int duration = in.readInt();
                    boolean isPodcast = in.readInt() == 1;
                    Constructor<?> c = aClass.getDeclaredConstructor(int.class, String.class, String.class, String.class, String.class, long.class, int.class, boolean.class, Resources.class);
                    c.setAccessible(true);
                    // The id was written as a long and is narrowed back to int for this
                    // constructor. The Resources come from the application context because
                    // readFromParcel has only the Parcel to work with.
                    item = (MediaBrowserItem) c.newInstance((int) id, name, artist, album, path, albumId, duration, isPodcast, RoadCompanionApplication.getContext().getResources());
                } else if (aClass.getName().equals(PlaylistItem.class.getName()) || aClass.getName().equals(FolderItem.class.getName())) {
                    Constructor<?> c = aClass.getDeclaredConstructor(long.class, String.class);
                    c.setAccessible(true);
                    item = (MediaBrowserItem) c.newInstance(id, name);
                } else if (aClass.getName().equals(FilterCriteriaItem.class.getName())) {
                    Constructor<?> c = aClass.getDeclaredConstructor(IpodItemType.class, long.class, String.class);
                    // The filter's own item type follows the name as an ordinal.
                    IpodItemType filterType = IpodItemType.values()[in.readInt()];
                    c.setAccessible(true);
                    item = (MediaBrowserItem) c.newInstance(filterType, id, name);
                } else {
                    // An unrecognised class name aborts restoring the whole state.
                    throw new IllegalArgumentException("Unknown MediaBrowserItem class " + clazz);
                }
            } catch (InstantiationException e) {
                // Every reflection failure is rethrown as IllegalArgumentException with the cause
                // attached, so callers see a single exception type.
                throw new IllegalArgumentException("Unable to deserialize MediaBrowserItem of type " + clazz, e);
            } catch (InvocationTargetException e) {
                throw new IllegalArgumentException("Unable to deserialize MediaBrowserItem of type " + clazz, e);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Unable to deserialize MediaBrowserItem of type " + clazz, e);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Unable to deserialize MediaBrowserItem of type " + clazz, e);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unable to deserialize MediaBrowserItem of type " + clazz, e);
            }
            this.itemStack.push(item);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // stacks are written bottom-up, so pushing the values on read restores their order
        dest.writeInt(this.currentItemType.ordinal());
        // Each stack is preceded by its size so readFromParcel knows how many elements to consume.
        Iterator<IpodItemType> iterator = itemTypeStack.descendingIterator();
        dest.writeInt(itemTypeStack.size());
        while (iterator.hasNext()) {
            dest.writeInt(iterator.next().ordinal());
        }
        Iterator<Integer> iterator1 = indexStack.descendingIterator();
        dest.writeInt(indexStack.size());
        while (iterator1.hasNext()) {
            dest.writeInt(iterator1.next());
        }
        Iterator<MediaBrowserItem> mbi = itemStack.descendingIterator();
        dest.writeInt(itemStack.size());
        while (mbi.hasNext()) {
            MediaBrowserItem next = mbi.next();
            // The runtime class name is written so readFromParcel can choose the matching
            // constructor.
            dest.writeString(next.getClass().getName());
            dest.writeLong(next.getItemId());
            dest.writeString(next.getName());
            // The fields written in each branch must be exactly those the corresponding branch in
            // readFromParcel reads back, in the same order.
            if (next instanceof IpodPlayableItem) {
                IpodPlayableItem item = ((IpodPlayableItem) next);
                dest.writeLong(item.getPlaylistIndex());
                dest.writeLong(item.getAlbumIndex());
                dest.writeLong(item.getArtistIndex());
                dest.writeLong(item.getComposerIndex());
                dest.writeLong(item.getGenreIndex());
                dest.writeLong(item.getPodcastIndex());
            } else if (next instanceof FileSystemTrackItem) {
                dest.writeInt(((FileSystemTrackItem) next).getFolderId());
            } else if (next instanceof LocalTrackItem) {
                dest.writeString(((LocalTrackItem) next).getAlbum());
                dest.writeString(((LocalTrackItem) next).getArtist());
                dest.writeString(((LocalTrackItem) next).getPath());
                dest.writeLong(((LocalTrackItem) next).getAlbumId());
                dest.writeInt(((LocalTrackItem) next).getDuration());
                dest.writeInt(((LocalTrackItem) next).isPodcast() ? 1 : 0);
            } else if (next instanceof FilterCriteriaItem) {
                dest.writeInt(((FilterCriteriaItem) next).getItemType().ordinal());
            } else if (!(next instanceof PlaylistItem) && !(next instanceof FolderItem)) {
                throw new IllegalArgumentException("Unable to serialize MediaBrowserItem of type " + MediaBrowserItem.class.getName());
            }
        }
    }

    /**
     * Android uses CREATOR to rebuild the state from a Parcel; it delegates to the private
     * constructor.
     */
    public static final Creator<MediaCategoryBrowsingListState> CREATOR = new Creator<MediaCategoryBrowsingListState>() {
        @Override
        public MediaCategoryBrowsingListState createFromParcel(Parcel p) {
            return new MediaCategoryBrowsingListState(p);
        }

        @Override
        public MediaCategoryBrowsingListState[] newArray(int size) {
            return new MediaCategoryBrowsingListState[size];
        }
    };
}
