package com.pelderio.rngo.section.media;

import static com.pelderio.rngo.section.media.MediaScreens.bound;
import static com.pelderio.rngo.section.media.MediaScreens.shown;
import static com.pelderio.rngo.section.media.MediaScreens.text;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.fragment.MediaPlayerFragment;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The head unit's USB stick: its folders browsed from the app and its player driven from the player screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaUsbTest {

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    private MasterActivity master;

    @After
    public void tearDown() {
        AppStartSupport.quit();
        headUnit.stop();
    }

    @Test
    public void usbFoldersAreBrowsedAndTheHeadUnitsPlayerShowsAndPausesTheTrack() throws Exception {
        master = AppStartSupport.startToHome().get();
        LinkTestSupport.startTcpSession(headUnit);
        CurrentSourceFragment current = MediaScreens.openMusic(master);
        Fragment player = MediaScreens.switchTo(current, "media", SourceType.USB1, MediaPlayerFragment.class);
        // the head unit reports the stick's playing track after the switch
        AppStartSupport.await("the stick's track reported", () -> MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade()
                .getMediaPlayerModel().currentTrackId() == 100);
        // a tap on the cover turns it to the track the stick plays
        bound(player, "artworkBinding", "mboundView2").performClick();
        AppStartSupport.idle();
        AppStartSupport.await("the stick's track shown", () -> text(player, "description").equals("Intro.mp3"));
        bound(player, "trackListButton").performClick();
        AppStartSupport.idle();
        MediaScreens.tapWhenShown(master, "Albums");
        MediaScreens.tapWhenShown(master, "Track 2.mp3");
        master.onBackPressed();
        AppStartSupport.idle();

        Fragment shownPlayer = shown((CurrentSourceFragment) master.getNavigator().getCurrentScreen(), MediaPlayerFragment.class);
        AppStartSupport.await("track 2 shown", () -> text(shownPlayer, "description").startsWith("Track 2"));
        bound(shownPlayer, "pauseButton").performClick();
        AppStartSupport.await("play button shown", () -> bound(shownPlayer, "playButton").getVisibility() == View.VISIBLE);
    }
}
