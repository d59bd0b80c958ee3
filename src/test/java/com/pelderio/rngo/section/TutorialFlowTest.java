package com.pelderio.rngo.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.section.editor.ShortcutsEditFragment;
import com.pelderio.rngo.section.home.shortcuts.ShortcutOptionsFragment;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType;
import com.pelderio.rngo.section.home.widget.WidgetItem;
import com.pelderio.rngo.section.navigation.NavigationWorldMenuFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.rngo.view.OverlayShapeView;
import com.pelderio.rngo.view.TutorialOverlayView;
import com.pelderio.roadcompanion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The tutorial on the first home screen: the user's touches and drags step it to its end, back is held, it can be restarted and aborted. */
@RunWith(RobolectricTestRunner.class)
public class TutorialFlowTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void firstHomeScreenRunsTutorialByTouchUntilAbortedAndSettingsRestartIt() {
        MasterActivity master = AppStartSupport.startToHome(false).get();
        FlowController tutorial = master.getTutorialController();
        assertEquals(FlowController.FlowState.WELCOME, tutorial.getState());

        // the main menu's navigation tile, through the overlay's cut-out
        touch(master, AppStartSupport.find(window(master), "item2"));
        assertTrue(master.getNavigator().getCurrentScreen() instanceof NavigationWorldMenuFragment);
        assertEquals(FlowController.FlowState.NAV_SETTINGS, tutorial.getState());
        // its settings tile; no navigation app is installed
        touch(master, tiles(window(master), new ArrayList<>()).get(3));
        assertEquals(FlowController.FlowState.NAV_PROVIDER_NOT_AVAILABLE, tutorial.getState());

        // back is held while the tutorial runs
        master.onBackPressed();
        assertEquals(FlowController.FlowState.NAV_PROVIDER_NOT_AVAILABLE, tutorial.getState());

        touch(master, AppStartSupport.find(window(master), "backButton"));
        assertEquals(FlowController.FlowState.NAV_MENU_BACK, tutorial.getState());
        // the navigation menu's back tile leads home, to the shortcut steps
        touch(master, tiles(window(master), new ArrayList<>()).get(0));
        assertEquals(FlowController.FlowState.SHORTCUT_EDIT_ENTER, tutorial.getState());
        assertSame(master.getNavigator().getRootFragment(), master.getNavigator().getCurrentScreen());

        // the shortcuts page, swiped to; a long press on a tile opens its editor
        swipe(master, 300);
        press(master, AppStartSupport.find(shownPage(master), "shortcutTile1"), 1000);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ShortcutsEditFragment);
        // the first page's top-right place is empty, so the remove step passes by itself; there a shortcut is added
        assertEquals(FlowController.FlowState.SHORTCUT_ADD, tutorial.getState());
        touch(master, AppStartSupport.find(window(master), "shortcut_tile_3"));
        assertTrue(master.getNavigator().getCurrentScreen() instanceof ShortcutOptionsFragment);
        for (int option : new int[]{R.string.shortcut_menu_rngofunctions, R.string.shortcut_menu_vehicle, R.string.shortcut_menu_dashboard}) {
            touch(master, AppStartSupport.find(window(master), master.getString(option)));
        }
        assertEquals(FlowController.FlowState.SHORTCUT_EDIT_EXIT, tutorial.getState());
        touch(master, AppStartSupport.find(window(master), "closeButton"));
        assertEquals(FlowController.FlowState.WIDGET_EDIT_ENTER, tutorial.getState());

        // a long press on the first widget page opens the widget editor; the right column's lower place is empty,
        // so the remove step passes by itself; a widget held in the list is dragged onto that place
        swipe(master, -300);
        swipe(master, -300);
        press(master, AppStartSupport.find(shownPage(master), "widget2"), 1000);
        assertEquals(FlowController.FlowState.WIDGET_DRAG_START, tutorial.getState());
        press(master, ((ViewGroup) AppStartSupport.find(window(master), "widgetList")).getChildAt(0), 1000);
        // Robolectric's window has no surface, so startDragAndDrop gives up: the system's part is played with the
        // clip that the app makes of the pressed item (the first: messages)
        WidgetItem messages = new WidgetItem(master, SectionFragment.SectionType.PHONE, R.drawable.icon_add_widget_message, WidgetType.SMS);
        drag(master, new ClipData(WidgetType.SMS.name(), new String[0], new ClipData.Item(messages.toIntent())),
                AppStartSupport.find(window(master), "widget4Overlay"));
        assertEquals(FlowController.FlowState.WIDGET_EDIT_EXIT, tutorial.getState());
        touch(master, AppStartSupport.find(window(master), "closeButton"));
        assertEquals(FlowController.FlowState.END, tutorial.getState());
        ShadowLog.clear();
        touch(master, AppStartSupport.find(window(master), "tutorialEnd"));
        assertTrue(AppPreferences.isTutorialFinished());
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.contains("Completion")));

        // the what's-new page that follows is closed; from the main menu the tutorial is restarted in the settings
        touch(master, AppStartSupport.find(window(master), "common_btn_back"));
        PhoneScreens.openMainMenuTile(master, 5);
        PhoneScreens.tapRow(master, master.getString(R.string.settings_common_restart_tutorial));
        assertEquals(FlowController.FlowState.WELCOME, tutorial.getState());
        assertSame(master.getNavigator().getRootFragment(), master.getNavigator().getCurrentScreen());
        assertFalse(AppPreferences.isTutorialFinished());

        // the overlay's close button asks (warning 15) whether to leave the tutorial; the user confirms
        ShadowLog.clear();
        touch(master, AppStartSupport.find(window(master), "tutorial_close"));
        touch(master, AppStartSupport.find(window(master), master.getString(R.string.tutorial_quit_button_confirm)));
        assertFalse(tutorial.isActive());
        assertTrue(AppPreferences.isTutorialFinished());
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.contains("&utl=Aborted")));
    }

    private static View window(MasterActivity master) {
        return master.getWindow().getDecorView();
    }

    private static void touch(MasterActivity master, View view) {
        press(master, view, 0);
    }

    /** A finger down on the view's centre, held that long, and up, dispatched to the activity's window. */
    private static void press(MasterActivity master, View view, long millis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertNotDimmed(window(master), view, x, y);
        window(master).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        window(master).dispatchTouchEvent(MotionEvent.obtain(0, millis + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStartSupport.idle();
    }

    /** A finger moved across the home pager by dx (to the previous page when positive). */
    private static void swipe(MasterActivity master, float dx) {
        View pager = master.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = at[0] + (pager.getWidth() - dx) / 2;
        float y = at[1] + pager.getHeight() / 2f;
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window(master).dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, action, x + Math.min(step, 10) * dx / 10, y, 0));
        }
        frames(master);
    }

    /** The display draws frames for a second (the pager scrolls while drawn). */
    private static void frames(MasterActivity master) {
        Canvas frame = new Canvas(Bitmap.createBitmap(window(master).getWidth(), window(master).getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            window(master).draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The home page on screen (the pager keeps the pages beside it too). */
    private static View shownPage(MasterActivity master) {
        ViewGroup pager = master.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("the pager rests between pages");
    }

    /** The system's part of a drag: the window is told that it started, of the drop on the target's centre, and that it ended. */
    private static void drag(MasterActivity master, ClipData data, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            window(master).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(data.getDescription())
                    .setClipData(action == DragEvent.ACTION_DROP ? data : null).setResult(true)
                    .setX(at[0] + target.getWidth() / 2f).setY(at[1] + target.getHeight() / 2f).build());
            AppStartSupport.idle();
        }
    }

    /**
     * A shown tutorial overlay takes every touch on its dimmed pixels, below its own buttons. Robolectric's
     * default graphics leave its bitmap unpainted, so the point is checked against its cut-out (its shape's path).
     */
    private static void assertNotDimmed(View view, View target, float x, float y) {
        if (!view.isShown() || target.getParent() == view) {
            return;
        }
        if (view instanceof TutorialOverlayView) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            RectF open = new RectF();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Path path = ((ViewGroup) view).getChildAt(i) instanceof OverlayShapeView
                        ? ((OverlayShapeView) ((ViewGroup) view).getChildAt(i)).getPath() : null;
                if (path != null) {
                    path.computeBounds(open, true);
                }
            }
            boolean over = x >= at[0] && x < at[0] + view.getWidth() && y >= at[1] && y < at[1] + view.getHeight();
            assertTrue("the tutorial overlay covers the touch", !over || open.contains(x - at[0], y - at[1]));
        } else if (view instanceof ViewGroup) {
            // children drawn before the target's own branch lie below it
            View branch = target;
            while (branch.getParent() instanceof View && branch.getParent() != view) {
                branch = (View) branch.getParent();
            }
            for (int i = Math.max(0, ((ViewGroup) view).indexOfChild(branch)); i < ((ViewGroup) view).getChildCount(); i++) {
                assertNotDimmed(((ViewGroup) view).getChildAt(i), target, x, y);
            }
        }
    }

    /** The menu tiles shown, in their order. */
    private static List<View> tiles(View view, List<View> found) {
        if (view instanceof MenuButton && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
