package com.pelderio.rngo.section.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.home.pager.HomePagerAdapter;
import com.pelderio.rngo.section.home.pager.MainViewPager;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.fragment.MediaPlayerFragment;
import com.pelderio.rngo.section.media.fragment.TunerFragment;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The media screens, from the main menu, with the head unit's sources and sound settings. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    private MasterActivity master;

    @After
    public void tearDown() {
        AppStartSupport.quit();
        headUnit.stop();
    }

    /** Starts the app to its home screen with a session and taps a main menu tile (0 tuner, 1 music). */
    private CurrentSourceFragment openTile(int tile) throws Exception {
        master = AppStartSupport.startToHome().get();
        LinkTestSupport.startTcpSession(headUnit);
        MainViewPager pager = master.findViewById(R.id.pager);
        int menu = ServiceLocator.getAppComponents(master).getHomeViewModel().getMainMenuPosition();
        pager.setCurrentItem(menu);
        AppStartSupport.idle();
        Fragment page = master.getNavigator().getRootFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + ((HomePagerAdapter) pager.getAdapter()).getItemId(menu));
        views(page.getView(), MenuButton.class, new ArrayList<>()).get(tile).performClick();
        AppStartSupport.idle();
        return (CurrentSourceFragment) master.getNavigator().getCurrentScreen();
    }

    private static Fragment shown(CurrentSourceFragment screen, Class<? extends Fragment> type) {
        AppStartSupport.await(type.getSimpleName(), () -> !screen.getChildFragmentManager().getFragments().isEmpty()
                && type.isInstance(screen.getChildFragmentManager().getFragments().get(0)));
        return screen.getChildFragmentManager().getFragments().get(0);
    }

    private static String text(Fragment fragment, String idName) {
        return ((TextView) AppStartSupport.find(fragment.getView(), idName)).getText().toString();
    }

    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void tunerTileShowsTheTunedFrequencyAndSeeksUpAndDown() throws Exception {
        Fragment tuner = shown(openTile(0), TunerFragment.class);
        AppStartSupport.await("87.5", () -> text(tuner, "tunerFrequencySmall").equals("87.5"));
        ViewGroup controls = (ViewGroup) AppStartSupport.find(tuner.getView(), "mediaSeekBar").getParent();
        controls.getChildAt(2).performClick();
        AppStartSupport.await("87.6", () -> text(tuner, "tunerFrequencySmall").equals("87.6"));
        controls.getChildAt(0).performClick();
        AppStartSupport.await("87.5 again", () -> text(tuner, "tunerFrequencySmall").equals("87.5"));
    }

    @Test
    public void musicTileShowsThePlayerForTheHeadUnitsMediaSource() throws Exception {
        shown(openTile(1), MediaPlayerFragment.class);
    }
}
