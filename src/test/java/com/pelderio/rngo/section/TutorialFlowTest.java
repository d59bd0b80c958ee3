package com.pelderio.rngo.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.navigation.NavigationWorldMenuFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.rngo.view.OverlayShapeView;
import com.pelderio.rngo.view.TutorialOverlayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The tutorial on the first home screen: the user's touches step it, back is held, it can be aborted and restarted. */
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

        // restarted from the settings
        tutorial.restart();
        AppStartSupport.idle();
        assertEquals(FlowController.FlowState.WELCOME, tutorial.getState());
        assertSame(master.getNavigator().getRootFragment(), master.getNavigator().getCurrentScreen());
        assertFalse(AppPreferences.isTutorialFinished());

        // the overlay's close button asks (warning 15) whether to leave the tutorial; the user confirms
        ShadowLog.clear();
        touch(master, AppStartSupport.find(window(master), "tutorial_close"));
        touch(master, AppStartSupport.find(window(master), "Quit tutorial"));
        assertFalse(tutorial.isActive());
        assertTrue(AppPreferences.isTutorialFinished());
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.contains("&utl=Aborted")));
    }

    private static View window(MasterActivity master) {
        return master.getWindow().getDecorView();
    }

    /** A finger down and up on the view's centre, dispatched to the activity's window. */
    private static void touch(MasterActivity master, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertNotDimmed(window(master), view, x, y);
        window(master).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window(master).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStartSupport.idle();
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
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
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
