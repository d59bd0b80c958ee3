package com.pelderio.rngo.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The tutorial on the first home screen: it steps in order, holds back the back key, can be aborted and restarted. */
@RunWith(RobolectricTestRunner.class)
public class TutorialFlowTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void firstHomeScreenRunsTutorialUntilAbortedAndSettingsRestartIt() {
        MasterActivity master = AppStartSupport.startToHome(false).get();
        FlowController tutorial = master.getTutorialController();
        assertEquals(FlowController.FlowState.WELCOME, tutorial.getState());

        tutorial.advance(FlowController.FlowState.WELCOME);
        // a stale step is ignored
        tutorial.advance(FlowController.FlowState.WELCOME);
        assertEquals(FlowController.FlowState.NAV_SETTINGS, tutorial.getState());
        // no navigation app is installed
        tutorial.advance(FlowController.FlowState.NAV_SETTINGS);
        assertEquals(FlowController.FlowState.NAV_PROVIDER_NOT_AVAILABLE, tutorial.getState());

        // back is held while the tutorial runs
        master.onBackPressed();
        assertTrue(tutorial.isActive());

        // warning 15 ("leave the tutorial?") confirmed
        ShadowLog.clear();
        master.onDialogResult(15, 1, null);
        assertFalse(tutorial.isActive());
        assertTrue(AppPreferences.isTutorialFinished());
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.contains("&utl=Aborted")));

        // restarted from the settings
        tutorial.restart();
        AppStartSupport.idle();
        assertEquals(FlowController.FlowState.WELCOME, tutorial.getState());
        assertSame(master.getNavigator().getRootFragment(), master.getNavigator().getCurrentScreen());
        assertFalse(AppPreferences.isTutorialFinished());
    }
}
