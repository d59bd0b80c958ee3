/*
 * Robolectric tests of the home screen, whose pager holds shortcut pages, then the main menu, then
 * widget pages. They cover paging and back, the main menu's worlds, adding, launching, moving and
 * trashing shortcuts, and removing and dropping widgets. Layouts are checked to survive a restart
 * through HomeViewModelLoader. Other tests check that driving off closes an editor with a single
 * speed warning, and that widgets show data a head unit session sends. Each test calls startHome
 * first, which sets started and master. The other helpers use master to reach the model through
 * ServiceLocator, the pages through the pager's fragment tags, and views through their bindings.
 * tearDown destroys the activity if it is still started, quits the app and stops the head unit.
 */
package com.pelderio.rngo.section.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.k.navigation.WazeNavigator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.settings.AppSettingsFragment;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.dialer.PhoneScreens;
import com.pelderio.rngo.section.dialer.TableProvider;
import com.pelderio.rngo.section.home.pager.HomePagerAdapter;
import com.pelderio.rngo.section.home.pager.MainViewPager;
import com.pelderio.rngo.section.home.shortcuts.ShortcutFunction;
import com.pelderio.rngo.section.home.shortcuts.ShortcutOptionsFragment;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStationAMFM;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModelLoader;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PageIndex;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetSize;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType;
import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel.WidgetPage;
import com.pelderio.rngo.section.home.widget.EngineTempWidget;
import com.pelderio.rngo.section.home.widget.PhoneWidget;
import com.pelderio.rngo.section.home.widget.WidgetItem;
import com.pelderio.rngo.section.home.widget.media.MediaCommonWidget;
import com.pelderio.rngo.section.home.widget.media.MediaStorageWidget;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.navigation.NavigationWorldMenuFragment;
import com.pelderio.rngo.section.vehicle.VehicleDashboardFragment;
import com.pelderio.rngo.section.vehicle.VehicleFragment;
import com.pelderio.rngo.section.vehicle.VehicleFuelFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.view.MenuButton;
import com.pelderio.rngo.view.RCShortcutTile;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.databinding.FragmentBaseGaugeWidgetBinding;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsBinding;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsEditBinding;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsBinding;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsEditBinding;
import com.pelderio.roadcompanion.service.android.LinkTestSupport;
import com.sollevel.sdk.WazeSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The home screen: its pages, the main menu, the shortcut pages and the widget pages with their editors. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    /**
     * Set to null by a test that destroys the activity itself, so tearDown does not destroy it a
     * second time.
     */
    private ActivityController<MasterActivity> started;
    private MasterActivity master;

    @After
    public void tearDown() {
        if (started != null) {
            started.pause().stop().destroy();
        }
        AppStartSupport.quit();
        headUnit.stop();
    }

    /** The home screen after the start; the what's-new page that comes first is closed as a user does. */
    private void startHome() {
        started = AppStartSupport.startToHome();
        master = started.get();
        // Any current screen other than the root fragment is taken to be the what's-new page and
        // closed with back. The assertSame then confirms the home screen shows.
        if (screen() != master.getNavigator().getRootFragment()) {
            AppStartSupport.tap(master, "common_btn_back");
        }
        assertSame(master.getNavigator().getRootFragment(), screen());
    }

    private HomeViewModel model() {
        return ServiceLocator.getAppComponents(master).getHomeViewModel();
    }

    private MainViewPager pager() {
        return master.findViewById(R.id.pager);
    }

    /** The page the pager shows at this position. */
    private Fragment page(int position) {
        MainViewPager pager = pager();
        // Builds the tag a FragmentPagerAdapter gives its page fragments from the pager id and the
        // adapter's item id. It yields null for a page the adapter has not created yet.
        return master.getNavigator().getRootFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + ((HomePagerAdapter) pager.getAdapter()).getItemId(position));
    }

    private Fragment swipeTo(int position) {
        // Runs the looper after the switch, so the target page's fragment is attached before
        // page() looks it up.
        pager().setCurrentItem(position);
        AppStartSupport.idle();
        return page(position);
    }

    private SectionFragment screen() {
        return master.getNavigator().getCurrentScreen();
    }

    /** A view that the binding keeps without an id or field (e.g. a trash or remove button), by its binding index. */
    private static View boundView(ViewDataBinding binding, int index) throws ReflectiveOperationException {
        // Reads the private field "mboundView" plus the index from the binding's own class. An
        // index with no such field throws NoSuchFieldException.
        Field view = binding.getClass().getDeclaredField("mboundView" + index);
        view.setAccessible(true);
        return (View) view.get(binding);
    }

    /** Scrolls the options list until the row with this text shows, and taps it. */
    private void tapOption(int text) {
        RecyclerView list = master.findViewById(R.id.list);
        // Checks for the text before each scroll and makes at most one scroll per adapter item,
        // then taps whether or not the text was found.
        for (int i = 0; AppStartSupport.find(list, master.getString(text)) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStartSupport.idle();
        }
        AppStartSupport.tap(master, master.getString(text));
    }

    /** The lower row's icon shows as tall as the upper row's. */
    private static void assertIconsAlike(FragmentShortcutsBinding page) {
        // Tiles 1 and 4 hold the upper and the lower row's first icons, and their image views must
        // have equal heights.
        assertEquals(page.shortcutTile1.findViewById(R.id.common_shortcut_tile_imageview).getHeight(),
                page.shortcutTile4.findViewById(R.id.common_shortcut_tile_imageview).getHeight());
    }

    private static void drop(View target, ClipData data, Object localState) {
        // A view receives the drop only if it accepted the ACTION_DRAG_STARTED event first. Both
        // events therefore carry the same clip description and local state, and only the drop
        // carries the clip data.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(data.getDescription()).setLocalState(localState).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setClipDescription(data.getDescription()).setClipData(data).setLocalState(localState).build());
        AppStartSupport.idle();
    }

    @Test
    public void pagesRunFromShortcutsOverTheMainMenuToTheWidgetsAndBackLeadsToTheFirstWidgetPage() {
        startHome();
        // The pager holds menu shortcut pages at 0 to menu - 1, the main menu at menu, and the
        // visible widget pages after it. With menu 3 and four widget pages, that makes 8 pages,
        // and the start at menu + 1 is the first widget page.
        int menu = model().getMainMenuPosition();
        assertEquals(menu + 1 + model().getVisibleWidgetsPages().size(), pager().getAdapter().getCount());
        assertEquals(menu + 1, pager().getCurrentItem());
        WidgetsFragment widgets = (WidgetsFragment) page(menu + 1);
        assertEquals(WidgetPage.FIRST, widgets.getPage());
        assertTrue(widgets.getChildFragmentManager().findFragmentByTag(WidgetPosition.TOP_LEFT.name()) instanceof MediaCommonWidget);

        assertTrue(swipeTo(menu) instanceof WorldMainMenuFragment);
        assertTrue(swipeTo(0) instanceof ShortcutsFragment);
        // The shortcut pages run in reverse order. Page 0 holds PageIndex value menu - 1, so the
        // page just left of the main menu is PageIndex.FIRST, which the later tests reach at menu
        // - 1.
        assertEquals(PageIndex.values()[menu - 1], ((ShortcutsFragment) page(0)).getPage());

        // back steps one page toward the first widget page
        master.onBackPressed();
        // From page 0, back moves one step right, to page 1.
        assertEquals(1, pager().getCurrentItem());
        swipeTo(menu + 3);
        master.onBackPressed();
        // From a widget page further right, back moves one step left. Both directions lead toward
        // the first widget page.
        assertEquals(menu + 2, pager().getCurrentItem());
    }

    @Test
    public void mainMenuTilesOpenTheirWorlds() throws Exception {
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        // The worlds are listed in the order of the menu's MenuButtons, and the first two buttons
        // both open CurrentSourceFragment.
        Class<?>[] worlds = {CurrentSourceFragment.class, CurrentSourceFragment.class, NavigationWorldMenuFragment.class,
                com.pelderio.rngo.section.dialer.WorldMenuFragment.class, VehicleFragment.class, AppSettingsFragment.class};
        for (int i = 0; i < worlds.length; i++) {
            Fragment menu = swipeTo(model().getMainMenuPosition());
            // views() collects every MenuButton under the menu page into the list in tree order,
            // and i picks the button for worlds[i].
            AppStartSupport.views(menu.getView(), MenuButton.class, new ArrayList<>()).get(i).performClick();
            AppStartSupport.idle();
            assertEquals(worlds[i], screen().getClass());
            master.getNavigator().goHome();
            AppStartSupport.idle();
        }
    }

    @Test
    public void shortcutIsAddedFromTheOptionsLaunchedMovedToAnotherPageAndThrownAway() throws Exception {
        startHome();
        ShortcutsPageViewModel first = model().getShortcutsPageViewModelForShortcutPage(PageIndex.FIRST);
        ShortcutsPageViewModel second = model().getShortcutsPageViewModelForShortcutPage(PageIndex.SECOND);
        assertTrue(first.isPositionAvailable(ShortcutPosition.TOP_RIGHT));

        // a tap on an empty tile opens the editor, a tap there on the empty tile opens the options
        FragmentShortcutsBinding home = DataBindingUtil.getBinding(swipeTo(model().getMainMenuPosition() - 1).getView());
        home.shortcutTile3.performClick();
        AppStartSupport.idle();
        ShortcutsEditFragment editor = (ShortcutsEditFragment) screen();
        // The editor's first child fragment is the page being edited.
        Fragment editedPage = editor.getChildFragmentManager().getFragments().get(0);
        ((FragmentShortcutsBinding) DataBindingUtil.getBinding(editedPage.getView())).shortcutTile3.performClick();
        AppStartSupport.idle();
        assertTrue(screen() instanceof ShortcutOptionsFragment);
        // Three levels of options lead to the dashboard function. After the last choice the editor
        // is the current screen again.
        tapOption(R.string.shortcut_menu_rngofunctions);
        tapOption(R.string.shortcut_menu_vehicle);
        tapOption(R.string.shortcut_menu_dashboard);
        assertSame(editor, screen());
        assertEquals(ShortcutFunction.RNGO_FUNC_VEHICLE_DRIVING_DASHBOARD,
                ((ShortcutRnGOFunction) first.findShortcutAtPosition(ShortcutPosition.TOP_RIGHT).getShortcut()).getFunction());

        // closed, the tile launches its function
        FragmentShortcutsEditBinding edit = DataBindingUtil.getBinding(editor.getView());
        edit.closeButton.performClick();
        AppStartSupport.idle();
        // The page binding is fetched again after the editor closes, not reused from before.
        home = DataBindingUtil.getBinding(page(model().getMainMenuPosition() - 1).getView());
        home.shortcutTile3.performClick();
        AppStartSupport.idle();
        assertTrue(screen() instanceof VehicleDashboardFragment);
        master.getNavigator().goHome();
        AppStartSupport.idle();

        // a long press edits again; the tile dropped on the second page button moves there
        home = DataBindingUtil.getBinding(page(model().getMainMenuPosition() - 1).getView());
        home.shortcutTile3.performLongClick();
        AppStartSupport.idle();
        editor = (ShortcutsEditFragment) screen();
        edit = DataBindingUtil.getBinding(editor.getView());
        RCShortcutTile tile = ((FragmentShortcutsBinding) DataBindingUtil.getBinding(
                editor.getChildFragmentManager().getFragments().get(0).getView())).shortcutTile3;
        Intent dragged = new Intent().putExtra(HomeViewModel.DRAG_AND_DROP_EVENT_DATA_POSITION, ShortcutPosition.TOP_RIGHT)
                .putExtra(HomeViewModel.DRAG_AND_DROP_EVENT_DATA_PAGE, PageIndex.FIRST);
        drop(edit.pageButtons.page2, ClipData.newIntent(HomeViewModel.DRAG_AND_DROP_EVENT_ID, dragged), tile);
        assertTrue(first.isPositionAvailable(ShortcutPosition.TOP_RIGHT));
        assertFalse(second.isPositionAvailable(ShortcutPosition.TOP_LEFT));

        // on the second page, its trash throws it away
        edit.pageButtons.page2.performClick();
        AppStartSupport.idle();
        // After the switch to page 2, the editor's first child fragment is the second page, and
        // binding index 3 on it is the trash.
        boundView(DataBindingUtil.getBinding(editor.getChildFragmentManager().getFragments().get(0).getView()), 3)
                .performClick(); // the top-left tile's trash
        AppStartSupport.idle();
        // The moved shortcut was the only one on the second page, so after the trash the page is
        // empty.
        assertTrue(second.isPageEmpty());
    }

    @Test
    public void radioPresetShortcutIsKeptForTheNextStart() {
        startHome();
        // The FM preset is placed at the bottom right of the third page. Its frequency is 105100
        // kHz, that is 105.1 MHz.
        model().getShortcutsPageViewModelForShortcutPage(PageIndex.THIRD).placeShortcutViewModelAtPosition(new ShortcutViewModel(
                new ShortcutRadioStationAMFM("FIP", "FM 1: FIP", new Frequency(WavebandType.FM, 105100), WavebandPresetBank.BANK1),
                ShortcutPosition.BOTTOM_RIGHT), ShortcutPosition.BOTTOM_RIGHT, true);
        // leaving home stores the layout that the next start loads
        started.pause().stop().destroy();
        started = null;
        // Loads a fresh model from storage rather than the one held in memory, so the check shows
        // what the next start would see.
        ShortcutViewModel kept = HomeViewModelLoader.loadHomeViewModel().getShortcutsPageViewModelForShortcutPage(PageIndex.THIRD)
                .findShortcutAtPosition(ShortcutPosition.BOTTOM_RIGHT);
        assertEquals(105100, ((ShortcutRadioStationAMFM) kept.getShortcut()).getFrequency().getFrequencyInKHz());
    }

    @Test
    public void shortcutIsMovedOnItsPageByALongPressAndADragAndShowsAgainWhenTheDragEnds() {
        startHome();
        ShortcutsPageViewModel first = model().getShortcutsPageViewModelForShortcutPage(PageIndex.FIRST);
        // The model object at top left before the drag, compared by identity after the drop.
        ShortcutViewModel moved = first.findShortcutAtPosition(ShortcutPosition.TOP_LEFT);
        FragmentShortcutsBinding home = DataBindingUtil.getBinding(swipeTo(model().getMainMenuPosition() - 1).getView());
        assertIconsAlike(home);
        home.shortcutTile1.performLongClick();
        AppStartSupport.idle();
        FragmentShortcutsBinding page = DataBindingUtil.getBinding(
                ((ShortcutsEditFragment) screen()).getChildFragmentManager().getFragments().get(0).getView());
        assertIconsAlike(page);
        // in the editor a long press starts the drag and hides the tile; the system then carries the drag
        page.shortcutTile1.performLongClick();
        ClipData data = ClipData.newIntent(HomeViewModel.DRAG_AND_DROP_EVENT_ID, new Intent());
        // The drag starts on the page root, drops on tile 2 and ends on the root with result true.
        // That end event is what makes the hidden tile 1 show again.
        page.getRoot().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(data.getDescription()).setLocalState(page.shortcutTile1).build());
        page.shortcutTile2.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setClipDescription(data.getDescription()).setClipData(data).setLocalState(page.shortcutTile1).build());
        page.getRoot().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(page.shortcutTile1).setResult(true).build());
        AppStartSupport.idle();

        // The same view model now sits at TOP_MIDDLE, which is tile 2's slot.
        assertSame(moved, first.findShortcutAtPosition(ShortcutPosition.TOP_MIDDLE));
        assertEquals(View.VISIBLE, page.shortcutTile1.getVisibility());
    }

    @Test
    public void drivingOffEndsShortcutEditingWithTheSpeedWarning() throws Exception {
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        FragmentShortcutsBinding home = DataBindingUtil.getBinding(swipeTo(model().getMainMenuPosition() - 1).getView());
        home.shortcutTile3.performLongClick();
        AppStartSupport.idle();
        assertTrue(screen() instanceof ShortcutsEditFragment);

        headUnit.vehicleParameters.put(85, 5000L); // 50 km/h
        // Polls until the warning shows, then checks that the model has left edit mode.
        AppStartSupport.await("speed warning", () -> screen() instanceof WarningDialogFragment);
        assertFalse(model().isShortcutEditModeActive());
    }

    /** The car's speed as the app last received it, read without running the main looper. */
    private static double awaitSpeedOtherThan(double speed) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            VehicleSpeedParameter received = (VehicleSpeedParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(85);
            if (received != null && received.getVehicleSpeedValue() != speed) {
                Thread.sleep(200); // the listeners hear of it right after
                return received.getVehicleSpeedValue();
            }
        }
        throw new AssertionError("timed out waiting for the speed");
    }

    /** The editor that the long press opens, then the car drives off and speeds up before the main thread runs. */
    private void twoSpeedReportsOpenOneSpeedWarning(View longPressed) throws Exception {
        longPressed.performLongClick();
        AppStartSupport.idle();
        assertTrue(screen() instanceof ShortcutsEditFragment || screen() instanceof WidgetsEditFragment);
        // Counts the back stack entries with the editor open. After both reports only one more
        // entry may exist, the warning: with N entries, one warning makes N + 1 and a second would
        // make N + 2.
        int entries = master.getSupportFragmentManager().getBackStackEntryCount();
        // each report asks the editor to close
        headUnit.vehicleParameters.put(85, 5000L); // 50 km/h
        double first = awaitSpeedOtherThan(0);
        headUnit.vehicleParameters.put(85, 6000L);
        awaitSpeedOtherThan(first);
        AppStartSupport.idle();
        assertTrue(screen() instanceof WarningDialogFragment);
        assertEquals(entries + 1, master.getSupportFragmentManager().getBackStackEntryCount());
        // the car stops: the warning closes on the editor, which back still leaves
        headUnit.vehicleParameters.put(85, 0L);
        // Speed 0 closes the warning, which leaves the editor current, so one back press then
        // returns to the home screen.
        AppStartSupport.await("editor again", () -> screen() instanceof ShortcutsEditFragment || screen() instanceof WidgetsEditFragment);
        master.onBackPressed();
        AppStartSupport.idle();
        assertSame(master.getNavigator().getRootFragment(), screen());
    }

    @Test
    public void shortcutEditorClosedTwiceWhileDrivingOffOpensOneSpeedWarning() throws Exception {
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        twoSpeedReportsOpenOneSpeedWarning(((FragmentShortcutsBinding) DataBindingUtil.getBinding(
                swipeTo(model().getMainMenuPosition() - 1).getView())).shortcutTile3);
    }

    @Test
    public void widgetEditorClosedTwiceWhileDrivingOffOpensOneSpeedWarning() throws Exception {
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        // Widget 1 of the first widget page, at menu + 1, opens the widget editor on a long press.
        twoSpeedReportsOpenOneSpeedWarning(((FragmentWidgetsBinding) DataBindingUtil.getBinding(
                swipeTo(model().getMainMenuPosition() + 1).getView())).widget1);
    }

    @Test
    public void widgetsShowCarDataAndAGaugeTapOpensItsDetailScreen() throws Exception {
        headUnit.vehicleParameters.put(27, 130L); // coolant 90 °C
        for (int fuelData : new int[]{81, 77, 55, 85}) {
            headUnit.vehicleParameters.put(fuelData, 0L);
        }
        headUnit.vehicleParameters.put(77, 65L); // trip average 6.5 l/100 km
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        int menu = model().getMainMenuPosition();

        // the media widget shows the player of the head unit's current source (Bluetooth audio)
        Fragment media = swipeTo(menu + 1).getChildFragmentManager().findFragmentByTag(WidgetPosition.TOP_LEFT.name());
        // The media widget swaps its container child once the source is known, so the test polls
        // for MediaStorageWidget.
        AppStartSupport.await("media source widget", () -> media.getChildFragmentManager().findFragmentById(R.id.container) instanceof MediaStorageWidget);

        // The third widget page sits at menu + 3, and its top-right widget is the engine
        // temperature gauge.
        Fragment third = swipeTo(menu + 3);
        EngineTempWidget temperature = (EngineTempWidget) third.getChildFragmentManager().findFragmentByTag(WidgetPosition.TOP_RIGHT.name());
        FragmentBaseGaugeWidgetBinding gauge = DataBindingUtil.getBinding(temperature.getView());
        AppStartSupport.await("coolant temperature", () -> gauge.textBottom.getText().toString().contains("90"));

        FragmentWidgetsBinding second = DataBindingUtil.getBinding(swipeTo(menu + 2).getView());
        // The gauge stays locked until a report clears its lock reason, so the value is read only
        // after that.
        AppStartSupport.await("fuel consumption gauge", () -> FeatureLockChecker.getFeatureLockReason(
                FeatureLockChecker.LockableFeature.RCLockableFeatureFuelConsumptionGauge) == FeatureLockChecker.LockReason.NONE);
        // the gauge shows the value in its centre
        AppStartSupport.await("6.5 on the fuel gauge", () -> {
            View value = AppStartSupport.find(second.widget3, "6.5");
            // A height above zero shows the value is laid out, not only present in the tree.
            return value != null && value.getHeight() > 0;
        });
        // tapped until the widget, unlocked on the main thread after the report, opens the screen
        AppStartSupport.await("fuel detail screen", () -> {
            if (screen() instanceof VehicleFuelFragment) {
                return true;
            }
            // Each poll that does not yet find the detail screen clicks again, since clicks before
            // the unlock reaches the main thread have no effect.
            second.widget3.performClick();
            return false;
        });
    }

    @Test
    public void ringingCallShowsTheCallerOnTheMediaWidgetWhoseTapHangsUpThroughTheCar() throws Exception {
        // Resolves the ringing number to the name "Alice" that the widget should show.
        TableProvider.register(ContactsContract.AUTHORITY).add("phone_lookup/0611223344", "display_name", "Alice");
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        headUnit.callActive = true;
        Fragment media = swipeTo(model().getMainMenuPosition() + 1).getChildFragmentManager().findFragmentByTag(WidgetPosition.TOP_LEFT.name());

        // the phone rings: the system's PHONE_STATE broadcast, then the call ends
        Intent phoneState = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        master.sendBroadcast(new Intent(phoneState).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "0611223344"));
        AppStartSupport.await("caller on the phone widget", () -> media.getChildFragmentManager().findFragmentById(R.id.container) instanceof PhoneWidget
                && AppStartSupport.find(media.getView(), "Alice") != null);
        // The view found by "phone" on the phone widget hangs up when tapped.
        AppStartSupport.find(media.getView(), "phone").performClick();
        AppStartSupport.await("hang-up reaches the car", () -> !headUnit.callActive);
        master.sendBroadcast(new Intent(phoneState).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // Once the phone state is idle, the media widget goes back to the source player.
        AppStartSupport.await("source widget back", () -> media.getChildFragmentManager().findFragmentById(R.id.container) instanceof MediaStorageWidget);
    }

    @Test
    public void navigationWidgetTapWithoutNavigationAppWarnsThatTheAppIsMissing() {
        startHome();
        // no navigation app is installed: the navigation widget (top right of the first widget page) shows its own title
        FragmentWidgetsBinding first = DataBindingUtil.getBinding(swipeTo(model().getMainMenuPosition() + 1).getView());
        // With no navigation app installed, the widget shows the navigation title. A tap then
        // opens the missing-app warning.
        assertNotNull(AppStartSupport.find(first.widget3, master.getString(R.string.shortcut_menu_navigation)));
        first.widget3.performClick();
        AppStartSupport.idle();
        assertTrue(screen() instanceof WarningDialogFragment);
        assertNotNull(AppStartSupport.find(master.getWindow().getDecorView(), master.getString(R.string.warning_shortcut_missing_app)));
    }

    @Test
    public void navigationWidgetFavouriteStartsADriveThatShowsOnTheWidget() throws Exception {
        // A launchable package for the widget to start a drive with.
        PhoneScreens.installNavigationApp("com.sollevel", "Navigation");
        startHome();
        FragmentWidgetsBinding first = DataBindingUtil.getBinding(swipeTo(model().getMainMenuPosition() + 1).getView());
        // a finger on the widget's first favourite: the navigation app answers with the route
        AppStartSupport.touch(AppStartSupport.views(first.widget3, TintableImageButton.class, new ArrayList<>()).get(0));
        AppStartSupport.await("route view", () -> AppStartSupport.find(first.widget3, "widgetHeaderLeft") != null);

        // the distance and arrival time that the navigation app reports later, through the messenger the app gave it
        Field messenger = WazeNavigator.class.getDeclaredField("messenger");
        messenger.setAccessible(true);
        WazeNavigator navigator = ServiceLocator.getHelper(master);
        for (String[] report : new String[][]{{"Waze_Message_ETA_DISTANCE", "ETA_DISTANCE", "2500"}, {"Waze_Message_ETA", "ETA_MINUTES", "25"}}) {
            // The message's what is the ordinal of the named Waze_Message constant, and the data
            // bundle carries one string: 2500 under ETA_DISTANCE, then 25 under ETA_MINUTES.
            Message message = Message.obtain(null, WazeSDKManager.Waze_Message.valueOf(report[0]).ordinal());
            message.getData().putString(report[1], report[2]);
            ((Messenger) messenger.get(navigator)).send(message);
        }
        // The widget's left and right header texts must equal the distance and the arrival time as
        // the navigator formatted them. getEta is checked for null first because it is
        // dereferenced.
        AppStartSupport.await("distance and arrival time shown", () -> navigator.getEta() != null
                && navigator.getEtaDistance().equals(((TextView) AppStartSupport.find(first.widget3, "widgetHeaderLeft")).getText().toString())
                && navigator.getEta().equals(((TextView) AppStartSupport.find(first.widget3, "widgetHeaderRight")).getText().toString()));
        // Stops the drive the favourite started, once the test is done.
        navigator.stopNavigation();
    }

    @Test
    public void carWithTheX07ConfigurationKeepsTheRpmGauge() throws Exception {
        // The CAN configuration is set before the session starts, so the app receives it when the
        // session opens.
        headUnit.canConfiguration = SessionConfiguration.VehicleCANConfiguration.X07_CAN_V;
        headUnit.vehicleParameters.put(28, 20000L); // 2500 rpm
        startHome();
        LinkTestSupport.startTcpSession(headUnit);
        // Waits both for a session to have been recorded as established and for the RPM gauge lock
        // to clear.
        AppStartSupport.await("RPM gauge unlocked", () -> AppPreferences.isCommonSessionEstablishedBefore() && FeatureLockChecker.getFeatureLockReason(
                FeatureLockChecker.LockableFeature.RCLockableFeatureRpmGauge) == FeatureLockChecker.LockReason.NONE);
        // The first widget on the second widget page is the RPM gauge.
        assertEquals(WidgetType.RPM, model().getWidgetsPageViewModels().get(1).getWidgetViewModels().get(0).getWidgetType());
    }

    @Test
    public void widgetsAreRemovedAndDraggedOntoAPageAndTheLayoutIsKept() throws Exception {
        startHome();
        int menu = model().getMainMenuPosition();
        // menu + 4 is the fourth widget page, the one WidgetPage.FOURTH describes.
        FragmentWidgetsBinding home = DataBindingUtil.getBinding(swipeTo(menu + 4).getView());
        home.widget1.performLongClick();
        AppStartSupport.idle();
        WidgetsEditFragment editor = (WidgetsEditFragment) screen();
        FragmentWidgetsEditBinding edit = DataBindingUtil.getBinding(editor.getView());
        // The editor lists widgets that can be added, so the list has at least one item.
        assertTrue(edit.widgetListContainer.widgetList.getAdapter().getItemCount() > 0);

        // the agenda widget (bottom left) is thrown away
        Fragment editedPage = editor.getChildFragmentManager().getFragments().get(0);
        FragmentWidgetsBinding slots = DataBindingUtil.getBinding(editedPage.getView());
        View remove = boundView(slots, 9); // the bottom-left slot's remove button
        // The remove button must be shown, not merely present in the tree, before it is clicked.
        assertTrue(remove.isShown());
        remove.performClick();
        AppStartSupport.idle();
        WidgetsPageViewModel fourth = model().getWidgetPageViewModelForPage(WidgetPage.FOURTH);
        // The bottom-left slot is free after the removal.
        assertTrue(fourth.isPositionAvailable(WidgetPosition.BOTTOM_LEFT));
        // alone in its column, the SMS widget takes the whole height
        assertEquals(WidgetSize.MEDIUM, fourth.findWidgetAtPosition(WidgetPosition.TOP_LEFT).getSize());

        // the fuel widget from the list dropped on that slot
        WidgetItem fuel = new WidgetItem(master, SectionFragment.SectionType.VEHICLE, R.drawable.icon_add_widget_fuel, WidgetType.FUEL);
        // The clip's label is the widget type name, it declares no MIME types, and its one item is
        // the intent the WidgetItem builds.
        ClipData data = new ClipData(WidgetType.FUEL.name(), new String[0], new ClipData.Item(fuel.toIntent()));
        // The drop target is widget2's overlay, which the assertion after it shows to be the
        // bottom-left slot. The local state is null, unlike the shortcut drag.
        drop(slots.widget2Overlay, data, null);
        assertEquals(WidgetType.FUEL, fourth.findWidgetAtPosition(WidgetPosition.BOTTOM_LEFT).getWidgetType());
        // With the column shared again, the SMS widget goes back to SMALL.
        assertEquals(WidgetSize.SMALL, fourth.findWidgetAtPosition(WidgetPosition.TOP_LEFT).getSize());

        // leaving the editor keeps the layout for the next start
        edit.closeButton.performClick();
        AppStartSupport.idle();
        // Closing the editor brings the home root's view back.
        assertNotNull(master.getNavigator().getRootFragment().getView());
        // Reloaded from storage, the fourth page keeps the fuel widget at bottom left.
        assertEquals(WidgetType.FUEL, HomeViewModelLoader.loadHomeViewModel().getWidgetPageViewModelForPage(WidgetPage.FOURTH)
                .findWidgetAtPosition(WidgetPosition.BOTTOM_LEFT).getWidgetType());
    }
}
