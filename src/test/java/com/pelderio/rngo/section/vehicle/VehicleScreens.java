package com.pelderio.rngo.section.vehicle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.dialer.PhoneScreens;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What a user does to reach the vehicle screens from the home screen. */
final class VehicleScreens {

    private VehicleScreens() {
    }

    static SectionFragment current(MasterActivity master) {
        AppStartSupport.idle();
        return master.getNavigator().getCurrentScreen();
    }

    /** Leaves the new-features page, swipes the home pager to the main menu and taps its vehicle tile. */
    static void openVehicleMenu(MasterActivity master) {
        PhoneScreens.openMainMenuTile(master, 4);
    }

    /** Scrolls the list until the row with this text shows; null when no row shows it. */
    static View row(MasterActivity master, String text) {
        RecyclerView list = (RecyclerView) AppStartSupport.find(master.getWindow().getDecorView(), "list");
        for (int i = 0; AppStartSupport.find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStartSupport.idle();
        }
        return AppStartSupport.find(list, text);
    }

    /** Runs the app's clock on until the list shows a row with this text. */
    static void awaitRow(MasterActivity master, String text) {
        AppStartSupport.await(text, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return row(master, text) != null;
        });
    }

    /** Runs the app's clock on until a view with this id name or text shows. */
    static View await(MasterActivity master, String idNameOrText) {
        AppStartSupport.await(idNameOrText, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return AppStartSupport.find(master.getWindow().getDecorView(), idNameOrText) != null;
        });
        return AppStartSupport.find(master.getWindow().getDecorView(), idNameOrText);
    }

    /** Runs the app's clock on until a screen of this type shows. */
    static void awaitScreen(MasterActivity master, Class<? extends SectionFragment> type) {
        AppStartSupport.await(type.getSimpleName(), () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return type.isInstance(current(master));
        });
    }

    static void back(MasterActivity master) {
        master.onBackPressed();
        AppStartSupport.idle();
    }
}
