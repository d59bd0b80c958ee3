package com.pelderio.rngo.section.media;

import static com.pelderio.rngo.section.media.MediaScreens.bound;
import static com.pelderio.rngo.section.media.MediaScreens.shown;
import static com.pelderio.rngo.section.media.MediaScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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
    public void usbFoldersAreBrowsedAndTheHeadUnitsPlayerIsDrivenFromThePlayerScreen() throws Exception {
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
        // the stick's folder and its track, tapped by a finger where their rows show
        MediaScreens.tapWhenShown(master, "Albums");
        // the track plays and the browser closes on the player
        MediaScreens.tapWhenShown(master, "Track 2.mp3");

        Fragment shownPlayer = shown((CurrentSourceFragment) master.getNavigator().getCurrentScreen(), MediaPlayerFragment.class);
        AppStartSupport.await("track 2 shown", () -> text(shownPlayer, "description").startsWith("Track 2"));
        // next and previous: the head unit plays the folder's other track, then Track 2 again
        bound(shownPlayer, "nextButton").performClick();
        AppStartSupport.await("track 1 shown", () -> text(shownPlayer, "description").equals("Track 1.mp3"));
        bound(shownPlayer, "previousButton").performClick();
        AppStartSupport.await("track 2 shown again", () -> text(shownPlayer, "description").equals("Track 2.mp3"));
        // shuffle, then repeat (sent with shuffle off): the buttons show the head unit's play mode
        View repeat = bound(shownPlayer, "artworkBinding", "mboundView11", "mboundView3");
        View shuffle = bound(shownPlayer, "artworkBinding", "mboundView11", "mboundView4");
        shuffle.performClick();
        AppStartSupport.await("shuffle shown", shuffle::isSelected);
        repeat.performClick();
        AppStartSupport.await("repeat shown, shuffle off", () -> repeat.isSelected() && !shuffle.isSelected());
        // a finger lets go of the seek bar in its middle: the head unit plays on from there
        SeekBar seekBar = (SeekBar) AppStartSupport.find(shownPlayer.getView(), "mediaSeekBar");
        // the elapsed time, the bar and the total time share a row, the bar taking the width between them
        ViewGroup row = (ViewGroup) seekBar.getParent();
        assertEquals(row.getWidth() - row.getChildAt(0).getWidth() - row.getChildAt(2).getWidth(), seekBar.getWidth());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f, 0));
        }
        String position = MediaSourceHelper.formatTime(seekBar.getProgress());
        assertTrue(position, seekBar.getProgress() > 60000 && seekBar.getProgress() < 120000);
        TextView positionText = (TextView) bound(shownPlayer, "seekbarBinding", "mboundView1");
        AppStartSupport.await("at " + position, () -> positionText.getText().toString().equals(position));
        bound(shownPlayer, "pauseButton").performClick();
        AppStartSupport.await("play button shown", () -> bound(shownPlayer, "playButton").getVisibility() == View.VISIBLE);
    }
}
