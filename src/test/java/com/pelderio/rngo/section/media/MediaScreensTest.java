/*
 * Drives the app's media screens under Robolectric against a head unit reached over a TCP session,
 * checking each step both on the views and on the facade models that hold what the head unit
 * reports. Most tests go through start(), which brings the app to its home screen and opens the
 * session once per test, then taps the music tile; after that screen() reads whichever screen the
 * navigator shows now. User input goes in as taps, touches and hand-built MotionEvents through
 * AppStartSupport and MediaScreens. Each effect is waited for with await or idle, since the models
 * and views change only once the head unit's reports have been handled. tearDown quits the app and
 * stops the head unit after every test.
 */
package com.pelderio.rngo.section.media;

import static com.pelderio.rngo.section.media.MediaScreens.bound;
import static com.pelderio.rngo.section.media.MediaScreens.progress;
import static com.pelderio.rngo.section.media.MediaScreens.shown;
import static com.pelderio.rngo.section.media.MediaScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.browser.MediaBrowserModel2;
import com.pelderio.rngo.section.common.BubbleView;
import com.pelderio.rngo.section.dialer.TableProvider;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.fragment.MediaAuxFragment;
import com.pelderio.rngo.section.media.fragment.MediaPlayerFragment;
import com.pelderio.rngo.section.media.fragment.TunerFragment;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.view.BalanceFaderConfigView;
import com.pelderio.rngo.view.StationListView;
import com.pelderio.rngo.view.VolumeOverlayView;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerState;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;
import com.pelderio.roadcompanion.tuner.StationListCodec.StationInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** The media screens, opened from the main menu's music tile, with the head unit stand-in as the car. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own head unit, and
     * changes such as dabFitted or an added FM station never carry into another test.
     */
    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    /**
     * Stays null until start() runs; screen(), row() and scrollDown() dereference it, so they need
     * start() first. The overlay test never sets it.
     */
    private MasterActivity master;

    @After
    public void tearDown() {
        // The app is quit first and the head unit stopped after it, once after each test, whether
        // or not start() was called.
        AppStartSupport.quit();
        headUnit.stop();
    }

    /** The app started with a session, the music tile tapped (again). */
    private CurrentSourceFragment start() throws Exception {
        // Only the first call starts the app and the session; later calls reuse both and just
        // reopen the music tile, so a test can come back to the music screen and see the source
        // the head unit has now.
        if (master == null) {
            master = AppStartSupport.startToHome().get();
            LinkTestSupport.startTcpSession(headUnit);
        }
        // The result is the fragment that holds the current source's screen; callers pass it to
        // shown or switchTo to reach the inner screen.
        return MediaScreens.openMusic(master);
    }

    private SectionFragment screen() {
        // Read afresh on each call, because taps on settings, the browser or back change the
        // navigator's current screen.
        return master.getNavigator().getCurrentScreen();
    }

    @Test
    public void musicTileShowsTheScreenOfTheHeadUnitsCurrentSource() throws Exception {
        // On a fresh session the head unit's current source is BTAS, and the tile shows the player
        // screen for it.
        shown(start(), MediaPlayerFragment.class);
        assertEquals(SourceType.BTAS, AudioSourceFacade.getAudioSourceModel().currentSource());
        // Switched to AUXIN from the media tab; the second start() at the next line must then show
        // the AUX screen, so the tile follows the head unit's latest source rather than the first
        // one.
        MediaScreens.switchTo((CurrentSourceFragment) screen(), "media", SourceType.AUXIN, MediaAuxFragment.class);
        shown(start(), MediaAuxFragment.class);
        // the tuner tile switches the head unit to its tuner band
        shown(MediaScreens.openTile(master, 0), TunerFragment.class);
        // isTunerSource accepts any tuner band, so this only checks that some tuner source is now
        // current.
        assertTrue(MediaSourceHelper.isTunerSource(AudioSourceFacade.getAudioSourceModel().currentSource()));
    }

    @Test
    public void tunerSeeksUpAndDownAndTunesWithTheSlider() throws Exception {
        // The radio tab with FM1 is asked for, and the call returns the tuner screen once it
        // shows.
        Fragment tuner = MediaScreens.switchTo(start(), "radio", SourceType.FM1, TunerFragment.class);
        MediaScreens.assertApart(tuner);
        // a finger on seek up, then on seek down
        ViewGroup controls = (ViewGroup) AppStartSupport.find(tuner.getView(), "mediaSeekBar").getParent();
        // a seek goes to the next station of the head unit's list, round the band
        AppStartSupport.touch(controls.getChildAt(2));
        // Seek up from the start frequency lands on 88.0, the first row of the station list; the
        // seek down that follows goes round the band from there to 104.5.
        AppStartSupport.await("88.0", () -> text(tuner, "tunerFrequencySmall").equals("88.0"));
        AppStartSupport.touch(controls.getChildAt(0));
        // Waiting on the shown frequency rather than the model makes sure the screen has taken the
        // head unit's report.
        AppStartSupport.await("104.5", () -> text(tuner, "tunerFrequencySmall").equals("104.5"));

        // a finger near the end of the frequency slider tunes to the FM frequency there, on a 50 kHz step
        SeekBar slider = (SeekBar) AppStartSupport.find(tuner.getView(), "mediaSeekBar");
        // the slider takes its cell's width, so a finger along it goes across the band
        assertEquals(controls.getWidth(), slider.getWidth());
        // A DOWN and an UP at the same point, 90% along the slider and halfway down it, with no
        // MOVE between them, make a single tap at that spot.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.getWidth() * 0.9f, slider.getHeight() / 2f, 0));
        }
        // the frequency under the finger when it lifts, before the head unit's reports move the slider again
        int kHz = (TunerFacade.getTunerModel().minFMFrequency().getFrequencyInKHz() + slider.getProgress()) / 50 * 50;
        AppStartSupport.idle();
        // Makes sure the touch really moved the slider high into the band, and did not leave it at
        // a low frequency.
        assertTrue(kHz > 90000);
        // Locale.UK keeps a dot as the decimal sign whatever the default locale is; 104200 /
        // 1000.0 formats as "104.2".
        AppStartSupport.await("tuned by the slider", () -> text(tuner, "tunerFrequencySmall").equals(String.format(Locale.UK, "%.1f", kHz / 1000.0)));
    }

    @Test
    public void radioAndMediaTabsSwitchTheHeadUnitsSource() throws Exception {
        // The same CurrentSourceFragment is used for all three switches, so its inner screen is
        // swapped each time without reopening the tile.
        CurrentSourceFragment current = start();
        MediaScreens.switchTo(current, "radio", SourceType.FM2, TunerFragment.class);
        MediaScreens.switchTo(current, "media", SourceType.AUXIN, MediaAuxFragment.class);
        // Going back to radio with AM, after FM2 before, checks that the radio tab takes the band
        // it is given and not the last one used.
        MediaScreens.switchTo(current, "radio", SourceType.AM, TunerFragment.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sourceSelectionBubbleDrawsItsContentWhateverItPointsAt() throws Exception {
        Fragment aux = MediaScreens.switchTo(start(), "media", SourceType.AUXIN, MediaAuxFragment.class);
        // A touch on this bound view of the AUX screen opens the source selection, whose
        // tabContent view is the bubble.
        AppStartSupport.touch(bound(aux, "mboundView2"));
        BubbleView bubble = (BubbleView) AppStartSupport.find(screen().getView(), "tabContent");
        // its layout gives no fill colour: the bubble is filled white, as a bubble is by default
        Bitmap drawn = AppStartSupport.drawn(bubble);
        // A point 10 px in from the bubble's bottom right corner is read from the drawn bitmap.
        assertEquals(Color.WHITE, drawn.getPixel(bubble.getWidth() - 10, bubble.getHeight() - 10));

        // pointed at a view inside it, the bubble still draws its content (without an arrow)
        View back = AppStartSupport.find(bubble, "backButton");
        // Window coordinates of both views are subtracted to get the back button's centre in the
        // bubble's own coordinates, which are the ones its bitmap uses: bubble at (40, 100) and
        // button at (60, 130), 48 px square, give (20 + 24, 30 + 24) = (44, 54).
        int[] bubbleAt = new int[2];
        int[] backAt = new int[2];
        bubble.getLocationInWindow(bubbleAt);
        back.getLocationInWindow(backAt);
        int x = backAt[0] - bubbleAt[0] + back.getWidth() / 2;
        int y = backAt[1] - bubbleAt[1] + back.getHeight() / 2;
        bubble.setTargetView(back);
        // A non-zero alpha at the button's centre means the bubble still drew its content there
        // with the target inside it.
        assertTrue(Color.alpha(AppStartSupport.drawn(bubble).getPixel(x, y)) > 0);
        // and pointed at nothing
        bubble.setTargetView(null);
        // With no target, the same point must still be drawn.
        assertTrue(Color.alpha(AppStartSupport.drawn(bubble).getPixel(x, y)) > 0);
    }

    @Test
    public void soundSettingsChangeBassTrebleTrafficAnnouncementsAndRingtoneVolumeOnTheHeadUnit() throws Exception {
        // The AUX screen is used here for its settings button; the sound settings are reached from
        // there.
        Fragment aux = MediaScreens.switchTo(start(), "media", SourceType.AUXIN, MediaAuxFragment.class);
        MediaScreens.assertApart(aux);
        AppStartSupport.touch(AppStartSupport.find(aux.getView(), "settingsButton"));
        // Rows of the settings list are tapped by their shown text, so the string resource must
        // match the row's text exactly.
        AppStartSupport.tap(master, master.getString(R.string.settings_ampli_basstreble));
        Fragment bassTreble = screen();
        // The model is awaited first and the slider after it, since the slider moves only once the
        // head unit reports the new bass.
        bound(bassTreble, "mboundView1").performClick(); // bass +
        AppStartSupport.await("bass 1", () -> AmplifierFacade.getAmplifierModel().currentBassValue() == 1);
        // The slider sits 5 above the value: bass 1 shows as progress 6, and treble -1 as progress
        // 4 on the next check.
        AppStartSupport.await("bass slider at 1", () -> progress(bassTreble, "bass") == 6);
        bound(bassTreble, "mboundView5").performClick(); // treble -
        AppStartSupport.await("treble slider at -1", () -> progress(bassTreble, "treble") == 4);

        // Back to the settings list; idle() lets the screen change finish before the next row is
        // looked up by text.
        master.onBackPressed();
        AppStartSupport.idle();
        AppStartSupport.tap(master, master.getString(R.string.settings_itraffic));
        // The tap turns traffic announcements on, and the model shows it once the head unit has
        // answered.
        AppStartSupport.await("traffic announcements on", () -> TunerFacade.getTunerModel().isTrafficAnnouncementFunctionEnabled());
        // The ringtone volume row lies lower in the list; the RecyclerView lays out only the rows
        // in view, so it is scrolled to first.
        scrollDown();
        AppStartSupport.tap(master, master.getString(R.string.settings_phone_volume_ringtone));
        Fragment volumes = screen();
        // The ringtone volume starts at 10, as the head unit reports it, before the plus is
        // tapped.
        AppStartSupport.await("ringtone 10", () -> progress(volumes, "ringtone") == 10);
        bound(volumes, "mboundView7").performClick(); // ringtone +
        AppStartSupport.await("ringtone 11", () -> progress(volumes, "ringtone") == 11);

        // back on the AUX screen, its TA mark shows the head unit's traffic announcements
        master.onBackPressed();
        // Two backs: from the volume screen to the settings list, then from the list to the AUX
        // screen kept in aux.
        master.onBackPressed();
        AppStartSupport.idle();
        // The AUX screen's bound view shows the TA text now that traffic announcements are on.
        assertEquals(master.getString(R.string.media_tuner_ta), ((TextView) bound(aux, "mboundView10")).getText().toString());
    }

    @Test
    public void soundSettingsChangeDigitalAnnouncementsAndRingtoneSourceOnTheHeadUnitAndBluetoothVolumeOnThePhone() throws Exception {
        // Set before start() opens the session, so the head unit has DAB from the start.
        headUnit.dabFitted = true; // a car with a DAB tuner: its settings list the digital radio announcements
        Fragment aux = MediaScreens.switchTo(start(), "media", SourceType.AUXIN, MediaAuxFragment.class);
        // A click is used here in place of a touch, so idle() must follow for the settings screen
        // to show.
        AppStartSupport.find(aux.getView(), "settingsButton").performClick();
        AppStartSupport.idle();
        AppStartSupport.tap(master, master.getString(R.string.settings_ampli_digitalannouncements));
        AppStartSupport.tap(master, master.getString(R.string.media_tuner_annoucements_news));
        // row() climbs to the clickable row around the text, whose selected state is the check
        // mark.
        AppStartSupport.await("news announcements checked", () -> row(R.string.media_tuner_annoucements_news).isSelected());
        assertTrue(TunerFacade.getTunerModel().isNewsAnnouncementsEnabled());
        master.onBackPressed();
        AppStartSupport.idle();

        // each choice closes its screen; opened again, the screen shows the choice
        AppStartSupport.tap(master, master.getString(R.string.settings_app_bluetooth_volume));
        // The manual choice is kept in AppPreferences on the phone; the tap closes the choice
        // screen, so the next tap opens it again.
        AppStartSupport.tap(master, master.getString(R.string.settings_app_bluetooth_volume_manual));
        assertFalse(AppPreferences.isAutoBluetoothVolumeEnabled());
        AppStartSupport.tap(master, master.getString(R.string.settings_app_bluetooth_volume));
        // Exactly one of the two choices must be marked: manual, and not automatic.
        assertTrue(row(R.string.settings_app_bluetooth_volume_manual).isSelected() && !row(R.string.settings_app_bluetooth_volume_automatic).isSelected());
        master.onBackPressed();
        AppStartSupport.idle();

        // The ringtone source row also lies below the visible part of the list.
        scrollDown();
        AppStartSupport.tap(master, master.getString(R.string.settings_phone_ringtone));
        AppStartSupport.tap(master, master.getString(R.string.settings_phone_ringtone_phone));
        // The head unit's answer sets isRingtonePhone in the model.
        AppStartSupport.await("ringtone on the phone", () -> AmplifierFacade.getAmplifierModel().isRingtonePhone());
        scrollDown();
        AppStartSupport.tap(master, master.getString(R.string.settings_phone_ringtone));
        // Reopened, the screen marks the phone and not the car.
        assertTrue(row(R.string.settings_phone_ringtone_phone).isSelected() && !row(R.string.settings_phone_ringtone_car).isSelected());
    }

    @Test
    public void volumeOverlayOfAScreenMadeAgainListensToTheCarOnce() throws Exception {
        // the phone turned: Android makes the home screen, and its volume overlay, again
        AppStartSupport.startToHome().recreate();
        AppStartSupport.idle();
        // One overlay listener on each model: the rebuilt overlay's. A count of 2 would mean the
        // first overlay still listens as well.
        assertEquals(1, overlayListeners(AmplifierFacade.getAmplifierModel(), "listeners"));
        assertEquals(1, overlayListeners(SessionFacade.getSessionModel(), "sessionEventListeners"));
    }

    /** How many of the model's listeners are a volume overlay's. */
    private static long overlayListeners(Object model, String field) throws ReflectiveOperationException {
        // getDeclaredField finds only a field declared on the model's own class, not one
        // inherited, and throws if no field has that name.
        Field listeners = model.getClass().getDeclaredField(field);
        listeners.setAccessible(true);
        // Only listeners whose class is nested in VolumeOverlayView are counted; the model's other
        // listeners are ignored. The field must hold a Collection for the cast to work.
        return ((Collection<?>) listeners.get(model)).stream()
                .filter(listener -> listener.getClass().getEnclosingClass() == VolumeOverlayView.class).count();
    }

    /** The row of the list shown with this text. */
    private View row(int text) {
        // Looked up by the row's shown text, then climbed outwards.
        View view = AppStartSupport.find(screen().getView(), master.getString(text));
        // Climbs parents until a clickable view is found, so the text must sit inside a clickable
        // row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The user scrolls down the settings list. */
    private void scrollDown() {
        RecyclerView settings = (RecyclerView) AppStartSupport.find(screen().getView(), "list");
        // Scrolling to the last item makes the lowest rows laid out; idle() lets that layout pass
        // run before a row is looked up.
        settings.scrollToPosition(settings.getAdapter().getItemCount() - 1);
        AppStartSupport.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void auxInputLevelIsSetOnTheHeadUnit() throws Exception {
        Fragment aux = MediaScreens.switchTo(start(), "media", SourceType.AUXIN, MediaAuxFragment.class);
        // This bound view is the HIGH level, as the awaited model value shows.
        View high = bound(aux, "mboundView7");
        high.performClick();
        AppStartSupport.await("HIGH", () -> MediaSourceHelper.getAuxInputLevel() == AuxInputLevel.HIGH);
        // The button's selected state follows the head unit's report, so it is awaited after the
        // model.
        AppStartSupport.await("HIGH shown", high::isSelected);
        // The other level button, mboundView5, must not stay selected.
        assertTrue(!bound(aux, "mboundView5").isSelected());
        // the chosen level looks other than the one left
        assertFalse(AppStartSupport.drawn(high).sameAs(AppStartSupport.drawn(bound(aux, "mboundView5"))));
    }

    @Test
    public void localMusicIsBrowsedByCategoryAndATrackPlays() throws Exception {
        // the phone's music, as MediaStore lists it, and its player
        TableProvider media = TableProvider.register("media");
        for (String[] track : new String[][]{{"1", "Blue Road"}, {"2", "Night Drive"}}) {
            media.add("external/audio/media", "_id", track[0], "title", track[1], "artist", "The Standins", "album", "Test Tracks",
                    "_data", "/sdcard/Music/" + track[0] + ".mp3", "album_id", "7", "duration", "180000", "is_podcast", "0", "is_music", "1");
        }
        // Every data source reports 180000 ms and a preparation delay of 0, so each track is
        // prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // the user let the app read the phone's music
        shadowOf(AppStartSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The track list button opens the media selection screen.
        bound(shown(start(), MediaPlayerFragment.class), "trackListButton").performClick();
        AppStartSupport.idle();
        MediaSelectionFragment search = (MediaSelectionFragment) screen();
        RecyclerView categories = (RecyclerView) AppStartSupport.find(AppStartSupport.find(search.getView(), "mediaSearchContainer"), "list");
        // Adapter position 1 is the songs category; the RecyclerView must already have laid out
        // that row.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick(); // songs
        AppStartSupport.idle();
        // A tap on the title starts that track in the app's own player.
        AppStartSupport.tap(master, "Night Drive");

        EmbeddedLocalMediaPlayerFacade player = EmbeddedLocalMediaPlayerFacade.getInstance();
        AppStartSupport.await("playing", () -> player.getMediaPlayerModel().currentState() == MediaPlayerState.PLAYING);
        // Night Drive is the second track, id 2; the previous and next checks below rest on that
        // order.
        assertEquals("Night Drive", player.getMediaPlayerModel().currentTrackName());
        // the search stays on its categories; back, the player shows the track
        master.onBackPressed();
        AppStartSupport.idle();
        // Back from the search, the player screen shows again inside the current source fragment.
        Fragment shownPlayer = shown((CurrentSourceFragment) screen(), MediaPlayerFragment.class);
        // a tap on the cover turns it to the track information
        bound(shownPlayer, "artworkBinding", "mboundView2").performClick();
        AppStartSupport.idle();
        // Once the cover is turned, the description shows the title.
        AppStartSupport.await("title shown", () -> text(shownPlayer, "description").equals("Night Drive"));

        bound(shownPlayer, "pauseButton").performClick();
        AppStartSupport.await("paused", () -> player.getMediaPlayerModel().isPaused());
        // While paused, the play button shows and the pause button is gone.
        AppStartSupport.await("play button shown", () -> bound(shownPlayer, "playButton").getVisibility() == View.VISIBLE
                && bound(shownPlayer, "pauseButton").getVisibility() == View.GONE);

        // previous, next and the source button answer a finger where they show
        MediaScreens.assertApart(shownPlayer);
        // Previous from Night Drive gives Blue Road, and next returns to Night Drive.
        AppStartSupport.touch(bound(shownPlayer, "previousButton"));
        AppStartSupport.await("previous track", () -> "Blue Road".equals(player.getMediaPlayerModel().currentTrackName()));
        AppStartSupport.touch(bound(shownPlayer, "nextButton"));
        AppStartSupport.await("next track", () -> "Night Drive".equals(player.getMediaPlayerModel().currentTrackName()));
        AppStartSupport.touch(bound(shownPlayer, "sourceSelectionButton"));
        // Checked right after the touch, with no wait.
        assertTrue(screen() instanceof MediaSelectionFragment);
    }

    @Test
    public void musicFilterAsLastSavedIsRestoredAtTheNextStart() {
        // A second and third MediaBrowserModel2 over the same app stand for later starts: each
        // reads what the one before it saved.
        MediaBrowserModel2 browser = new MediaBrowserModel2(AppStartSupport.app());
        browser.setSelectedAlbum(new FilterCriteriaItem(IpodItemType.ITEM_TYPE_ALBUMS, 7, "Test Tracks"));
        browser.saveSelections();
        MediaBrowserModel2 nextStart = new MediaBrowserModel2(AppStartSupport.app());
        nextStart.restoreSelections();
        assertEquals("Test Tracks", nextStart.selectedAlbum().getName());
        // all the songs, without the album, played next
        nextStart.clearSelections();
        nextStart.saveSelections();
        MediaBrowserModel2 startAfter = new MediaBrowserModel2(AppStartSupport.app());
        startAfter.restoreSelections();
        assertNull(startAfter.selectedAlbum());
    }

    @Test
    public void nextWhileATrackIsStillPreparingLeavesShownTheTrackThatPlays() throws Exception {
        TableProvider media = TableProvider.register("media");
        for (String[] track : new String[][]{{"1", "Blue Road"}, {"2", "Night Drive"}}) {
            media.add("external/audio/media", "_id", track[0], "title", track[1], "artist", "The Standins", "album", "Test Tracks",
                    "_data", "/sdcard/Music/" + track[0] + ".mp3", "album_id", "7", "duration", "180000", "is_podcast", "0", "is_music", "1");
        }
        // the player takes a second to prepare the second track
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000,
                source.equals(DataSource.toDataSource("/sdcard/Music/2.mp3")) ? 1000 : 0));
        // Reading the phone's music needs this permission; here the second track takes 1000 ms to
        // prepare.
        shadowOf(AppStartSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        bound(shown(start(), MediaPlayerFragment.class), "trackListButton").performClick();
        AppStartSupport.idle();
        RecyclerView categories = (RecyclerView) AppStartSupport.find(AppStartSupport.find(screen().getView(), "mediaSearchContainer"), "list");
        categories.findViewHolderForAdapterPosition(1).itemView.performClick(); // songs
        AppStartSupport.idle();
        AppStartSupport.tap(master, "Night Drive");
        // Back right after the tap, before the preparation delay has passed.
        master.onBackPressed();
        AppStartSupport.idle();

        // next, tapped while the track is still preparing
        EmbeddedLocalMediaPlayerFacade player = EmbeddedLocalMediaPlayerFacade.getInstance();
        // Still INITIALIZING, as the main looper's clock has not yet moved past the 1000 ms.
        assertEquals(MediaPlayerState.INITIALIZING, player.getMediaPlayerModel().currentState());
        AppStartSupport.touch(bound(shown((CurrentSourceFragment) screen(), MediaPlayerFragment.class), "nextButton"));
        // Moves Robolectric's main looper clock on by one second, past the preparation delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStartSupport.await("playing", () -> player.getMediaPlayerModel().currentState() == MediaPlayerState.PLAYING);
        // The next pressed during preparation still leaves Night Drive as the track that plays.
        assertEquals("Night Drive", player.getMediaPlayerModel().currentTrackName());
    }

    @Test
    public void presetIsStoredWithALongPressAndCalledWithATap() throws Exception {
        Fragment tuner = MediaScreens.switchTo(start(), "radio", SourceType.FM1, TunerFragment.class);
        ViewGroup controls = (ViewGroup) AppStartSupport.find(tuner.getView(), "mediaSeekBar").getParent();
        // Child 2 seeks up; a click is used here where the seek test uses a touch.
        controls.getChildAt(2).performClick();
        AppStartSupport.await("88.0", () -> text(tuner, "tunerFrequencySmall").equals("88.0"));
        // A long press stores 88.0 in preset 3.
        bound(tuner, "mboundView11").performLongClick(); // preset 3
        AppStartSupport.idle();
        controls.getChildAt(2).performClick();
        AppStartSupport.await("89.5", () -> text(tuner, "tunerFrequencySmall").equals("89.5"));
        // A tap on the same preset tunes back to the stored 88.0.
        AppStartSupport.touch(bound(tuner, "mboundView11"));
        AppStartSupport.await("88.0 from preset 3", () -> text(tuner, "tunerFrequencySmall").equals("88.0"));
    }

    @Test
    public void balanceAndFaderAreSetWithAFingerAndReset() throws Exception {
        Fragment aux = MediaScreens.switchTo(start(), "media", SourceType.AUXIN, MediaAuxFragment.class);
        // The settings button is clicked, and idle() then lets the settings screen show.
        AppStartSupport.find(aux.getView(), "settingsButton").performClick();
        AppStartSupport.idle();
        AppStartSupport.tap(master, master.getString(R.string.settings_ampli_balancefader));
        // This view is the BalanceFaderConfigView that the next lines cast to.
        View square = AppStartSupport.find(screen().getView(), "settings_ampli_balancefader_image");
        // the thumb takes the fader's place once the head unit has answered the fader the screen sends on opening
        AppStartSupport.await("the head unit's fader", ((BalanceFaderConfigView) square).getTransmissionHelper()::isFaderDirty);
        // and the head unit's fader is back where it was, one step off only until it has answered
        awaitAmplifier("fader back at 0", 0, 0);
        // the thumb put in the top left corner: balance and fader to -5, sent 300 ms apart
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP at (0, 0) put the thumb in the top left corner.
            square.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // Each poll of awaitAmplifier moves the clock on by 100 ms, so the 300 ms spacing passes
        // after a few polls.
        awaitAmplifier("balance and fader -5", -5, -5);
        // The reset is tapped by the name resetBalanceFader.
        AppStartSupport.tap(master, "resetBalanceFader");
        awaitAmplifier("balance and fader 0", 0, 0);
    }

    @Test
    public void stationListTunesTheHeadUnitAndItsUpdateListsTheStationsOnAir() throws Exception {
        Fragment tuner = MediaScreens.switchTo(start(), "radio", SourceType.FM1, TunerFragment.class);
        // Waits until the model holds the head unit's 12 stations.
        AppStartSupport.await("the head unit's station list", () -> TunerFacade.getTunerModel().currentStationList().size() == 12);
        // The expected rows are only those the list lays out at once, not all 12.
        pickNextStation(tuner, Arrays.asList("(88.0 MHz) P1", "(89.5 MHz) P2", "(91.0 MHz) P3", "(92.5 MHz) P4"), "89.5");

        // a new station on air is listed once the sound settings have the head unit update its FM list
        StationInformation station = new StationInformation();
        // 90000 kHz is 90.0 MHz, between 89.5 and 91.0, so ROAD FM shows third in the list below.
        station.setFrequency(new Frequency(WavebandType.FM, 90000));
        station.setPiCode("c290");
        station.setPsName("ROAD FM");
        // Added on the head unit only; the model grows from 12 to 13 once the update list setting
        // is tapped.
        headUnit.fmStations.add(station);
        // The update list row sits low in the settings, hence the scroll that follows.
        AppStartSupport.touch(AppStartSupport.find(tuner.getView(), "settingsButton"));
        scrollDown();
        AppStartSupport.tap(master, master.getString(R.string.settings_ampli_updatelistfm));
        AppStartSupport.await("the updated list", () -> TunerFacade.getTunerModel().currentStationList().size() == 13);
        // Back to the tuner screen held in tuner.
        master.onBackPressed();
        AppStartSupport.idle();
        // The row after 89.5 is now ROAD FM, so the next station is 90.0.
        pickNextStation(tuner, Arrays.asList("(88.0 MHz) P1", "(89.5 MHz) P2", "ROAD FM", "(91.0 MHz) P3", "(92.5 MHz) P4"), "90.0");
    }

    /** Opens the tuner's station list, reads its rows, turns the wheel on by one station and waits until the tuner shows it. */
    private static void pickNextStation(Fragment tuner, List<String> rowsShown, String frequency) {
        // This bound view opens the station list.
        AppStartSupport.touch(bound(tuner, "mboundView5")); // station list
        StationListView list = (StationListView) AppStartSupport.find(tuner.getView(), "stationListView");
        assertEquals(View.VISIBLE, list.getVisibility());
        MediaScreens.assertApart(tuner);
        // Only the list's child views are read, so rowsShown must match what fits on screen.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) AppStartSupport.find(list.getChildAt(i), "text")).getText().toString());
        }
        assertEquals(rowsShown, rows);
        // a finger turns the wheel on by one station and lets go: the head unit tunes to it
        float y = list.getHeight() / 2f;
        for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y * 0.65f}, {MotionEvent.ACTION_UP, y * 0.65f}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) touch[0], list.getWidth() / 2f, touch[1], 0));
        }
        // the list hides and, the head unit done with seeking the station, its frequency shows
        AppStartSupport.await(frequency, () -> {
            // Each poll moves the main looper on by 500 ms; the frequency view is looked up again
            // and checked for null, since it may be missing while the list shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View shown = AppStartSupport.find(tuner.getView(), "tunerFrequencySmall");
            return list.getVisibility() == View.GONE && shown != null && ((TextView) shown).getText().toString().equals(frequency);
        });
    }

    /** Waits, letting the app's delays pass, until the head unit reports this balance and fader. */
    private static void awaitAmplifier(String what, int balance, int fader) {
        AppStartSupport.await(what, () -> {
            // Each poll moves the main looper on by 100 ms, letting the app's delayed sends run
            // before both values are read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AmplifierFacade.getAmplifierModel().currentBalanceValue() == balance
                    && AmplifierFacade.getAmplifierModel().currentFaderValue() == fader;
        });
    }
}
