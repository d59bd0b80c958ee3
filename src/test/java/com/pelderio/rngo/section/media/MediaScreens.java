package com.pelderio.rngo.section.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.home.pager.HomePagerAdapter;
import com.pelderio.rngo.section.home.pager.MainViewPager;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.fragment.MediaPlayerFragment;
import com.pelderio.rngo.section.media.sourceselection.MediaSelectionFragment;
import com.pelderio.rngo.section.media.sourceselection.SourceItem;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What a user does to reach and read the media screens from the home screen. */
final class MediaScreens {

    private MediaScreens() {
    }

    /** Goes home (over the new features page the app opens at start, or the screen shown) and taps the main menu's music tile. */
    static CurrentSourceFragment openMusic(MasterActivity master) {
        return openTile(master, 1);
    }

    /** Goes home and taps a main menu tile: 0 tuner, 1 music. */
    static CurrentSourceFragment openTile(MasterActivity master, int tile) {
        master.getNavigator().goHome();
        AppStartSupport.idle();
        MainViewPager pager = master.findViewById(R.id.pager);
        int menu = ServiceLocator.getAppComponents(master).getHomeViewModel().getMainMenuPosition();
        pager.setCurrentItem(menu);
        AppStartSupport.idle();
        Fragment page = master.getNavigator().getRootFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + ((HomePagerAdapter) pager.getAdapter()).getItemId(menu));
        AppStartSupport.views(page.getView(), MenuButton.class, new ArrayList<>()).get(tile).performClick();
        AppStartSupport.idle();
        return (CurrentSourceFragment) master.getNavigator().getCurrentScreen();
    }

    /** From the source screen shown, opens the source selection and picks a source in a tab ("radio" or "media"). */
    static Fragment switchTo(CurrentSourceFragment current, String tab, SourceType source, Class<? extends Fragment> screenType) {
        MasterActivity master = (MasterActivity) current.requireActivity();
        Fragment shown = current.getChildFragmentManager().getFragments().get(0);
        // the player's track list button, or the tuner's and AUX screen's source button
        AppStartSupport.touch(bound(shown, shown instanceof MediaPlayerFragment ? "trackListButton" : "mboundView2"));
        MediaSelectionFragment selection = (MediaSelectionFragment) master.getNavigator().getCurrentScreen();
        AppStartSupport.find(selection.getView(), tab).performClick();
        AppStartSupport.idle();
        tapSource(selection, tab + "Sources", source);
        Fragment next = shown(current, screenType);
        assertEquals(source, AudioSourceFacade.getAudioSourceModel().currentSource());
        return next;
    }

    /** The screen the current source screen shows, once it is of this type. */
    static Fragment shown(CurrentSourceFragment screen, Class<? extends Fragment> type) {
        AppStartSupport.await(type.getSimpleName(), () -> !screen.getChildFragmentManager().getFragments().isEmpty()
                && type.isInstance(screen.getChildFragmentManager().getFragments().get(0)));
        return screen.getChildFragmentManager().getFragments().get(0);
    }

    /** No two views that the screen's grid shows share a place, so each can be read and tapped. */
    static void assertApart(Fragment screen) {
        ViewGroup grid = (ViewGroup) screen.getView();
        List<String> shared = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            for (int j = i + 1; j < grid.getChildCount(); j++) {
                if (Rect.intersects(place(grid.getChildAt(i)), place(grid.getChildAt(j)))) {
                    shared.add(i + " " + grid.getChildAt(i).getClass().getSimpleName() + " / " + j + " " + grid.getChildAt(j).getClass().getSimpleName());
                }
            }
        }
        assertEquals(new ArrayList<String>(), shared);
    }

    /** Where the view shows; empty when it does not. */
    private static Rect place(View view) {
        return view.getVisibility() == View.VISIBLE ? new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()) : new Rect();
    }

    /** A view the screen's binding holds (its layout's binding_N views have no id), through included bindings. */
    static View bound(Fragment fragment, String... fields) {
        Object bound = DataBindingUtil.getBinding(fragment.getView());
        try {
            for (String field : fields) {
                Field f = bound.getClass().getDeclaredField(field);
                f.setAccessible(true);
                bound = f.get(bound);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return (View) bound;
    }

    static String text(Fragment fragment, String idName) {
        return ((TextView) AppStartSupport.find(fragment.getView(), idName)).getText().toString();
    }

    static int progress(Fragment fragment, String idName) {
        return ((SeekBar) AppStartSupport.find(fragment.getView(), idName)).getProgress();
    }

    /** Taps a row as a finger does once the head unit's answer has listed it, after the display has drawn a few frames. */
    static void tapWhenShown(MasterActivity master, String text) {
        AppStartSupport.await(text, () -> AppStartSupport.find(master.getNavigator().getCurrentScreen().getView(), text) != null);
        View window = master.getWindow().getDecorView();
        for (int frame = 0; frame < 3; frame++) {
            AppStartSupport.drawn(window);
            AppStartSupport.idle();
        }
        TextView row = (TextView) AppStartSupport.find(window, text);
        assertTrue(text + " shown whole", row.getHeight() >= row.getLineHeight());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        }
        AppStartSupport.idle();
    }

    /** Taps the tile of this source in the source selection's visible list. */
    private static void tapSource(MediaSelectionFragment selection, String listIdName, SourceType source) {
        RecyclerView list = (RecyclerView) AppStartSupport.find(AppStartSupport.find(selection.getView(), listIdName), "list");
        List<?> items = ((ListAdapter<?>) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((SourceItem) items.get(i)).getSourceType() == source) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppStartSupport.idle();
                return;
            }
        }
        throw new AssertionError(source + " not listed");
    }
}
