/*
 * Holds the home screen's state: a list of widget pages, a list of shortcut pages, the edit-mode
 * flags, and the page-id and position arithmetic that maps adapter positions onto those pages.
 * Either constructor builds the pages, from defaults or from lists restored through Jackson and
 * then migrated. It then registers a callback on every page, so that an edit-state or content
 * change on a page is re-raised as a change of this object's bindable properties. Edit mode is
 * shared: a change reported by one page goes through the setters, which apply it to every page of
 * the same kind. While no country code is known, the object listens for country changes and
 * rebuilds the default shortcut pages once, when the first code arrives.
 */
package com.pelderio.rngo.section.home.viewmodel;

import android.content.ClipData;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutEmpty;
import com.pelderio.rngo.section.home.shortcuts.ShortcutFunction;
import com.pelderio.rngo.section.home.shortcuts.ShortcutLaunchApp;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetSize;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.AppPreferences.VehicleId;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.PromotedApp;
import com.pelderio.rngo.util.ShortcutPrefsCleaner;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.view.RCShortcutTile;
import com.pelderio.roadcompanion.BR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.BOTTOM_LEFT;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_LEFT;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetPosition.TOP_RIGHT;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.AGENDA;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.DRIVING_ECO;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.DRIVING_STYLE;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.ENGINE_TEMP;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.FUEL;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.MEDIA;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.NAVIGATION;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.PLACEHOLDER;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.RPM;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.SMS;
import static com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType.WEATHER;

public class HomeViewModel extends BaseObservable implements AppPreferences.CountryChangeListener {

    /**
     * Label of the drag ClipData and the two Intent extra keys under which shortcutLongClicked
     * stores the dragged shortcut's position and page.
     */
    public static final String DRAG_AND_DROP_EVENT_ID = "DRAG_AND_DROP_EVENT_ID";
    public static final String DRAG_AND_DROP_EVENT_DATA_POSITION = "DRAG_AND_DROP_EVENT_DATA_POSITION";
    public static final String DRAG_AND_DROP_EVENT_DATA_PAGE = "DRAG_AND_DROP_EVENT_DATA_PAGE";
    private static final String TAG = "HomeViewModel";
    /**
     * Default shortcut pages hold this many times NUM_SHORTCUTS_PER_PAGE slots in total, and
     * getVisibleShortcutsPages never reveals an extra page beyond index MAX_NUM_SHORTCUT_PAGES -
     * 1.
     */
    private static final int MAX_NUM_SHORTCUT_PAGES = 3;
    /**
     * These three fields are excluded from Jackson, so a restored model starts at page id 0 with
     * both edit modes off.
     */
    @JsonIgnore
    private long currentPageId = 0;
    @JsonIgnore
    private boolean widgetEditModeActive = false;
    @JsonIgnore
    private boolean shortcutEditModeActive;
    private List<ShortcutsPageViewModel> shortcutsPageViewModels;
    /**
     * Final, so updateToDefaultWidgetPages refills this same list instance; the shortcut list is
     * not final because countryChangedFromTo replaces it wholesale.
     */
    private final List<WidgetsPageViewModel> widgetsPageViewModels;
    /**
     * Read only by shortcutLongClicked; when false, long clicks in edit mode start no drag.
     */
    private boolean enableShortcutDrag = true;
    private int homeViewModelVersionCode;
    /**
     * Builds a fresh model from defaults. It registers for country changes only when no country
     * code exists yet, so that countryChangedFromTo can rebuild the shortcut pages once a country
     * is set.
     */
    public HomeViewModel()
    {
        if(AppPreferences.getCountryCode()==null)
        {
            AppPreferences.addCountryChangeListener(this);
        }



        widgetsPageViewModels = createDefaultWidgetsPages();
        ShortcutPrefsCleaner.clearShortcutKey(RoadCompanionApplication.getSharedPreferences());

        // createDefaultShortcutsPages also marks the shortcut page as modified, so a later restore
        // through the Jackson constructor skips the promoted-app rearrangement.
        shortcutsPageViewModels = createDefaultShortcutsPages();

        for (final WidgetsPageViewModel widgetsPage : widgetsPageViewModels) {
            // A change to a page's widget list re-notifies configuredWidgets, whose getter
            // aggregates every page. A change to a page's editing flag is pushed to all widget
            // pages through setWidgetEditModeActive.
            widgetsPage.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    if (i == BR.widgetViewModels) {
                        notifyPropertyChanged(BR.configuredWidgets);
                    } else if(i == BR.currentlyEditing) {
                        setWidgetEditModeActive(widgetsPage.isCurrentlyEditing());
                    }
                }
            });
        }

        for (final ShortcutsPageViewModel model : shortcutsPageViewModels) {
            // Same forwarding for shortcut pages: editing changes spread to every shortcut page,
            // and content changes are re-raised as shortcutsPageViewModels.
            model.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    if (i == BR.currentlyEditing) {
                        setShortcutEditModeActive(model.isCurrentlyEditing());
                    } else if(i == BR.shortcutViewModels)
                    {
                        notifyPropertyChanged(BR.shortcutsPageViewModels);
                    }
                }
            });
        }

    }
    /**
     * Restores a saved model and migrates it. Both lists are copied first, so the page added below
     * and the later edits never touch the lists Jackson passed in.
     */
    @JsonCreator
    public HomeViewModel(@JsonProperty("widgetsPageViewModels") List<WidgetsPageViewModel> widgetsPageViewModels,
                         @JsonProperty("shortcutsPageViewModels") List<ShortcutsPageViewModel> shortcutsPageViewModels) {
        if(AppPreferences.getCountryCode()==null)
        {
            AppPreferences.addCountryChangeListener(this);
        }

        this.widgetsPageViewModels = new ArrayList<>(widgetsPageViewModels);
        this.shortcutsPageViewModels = new ArrayList<>(shortcutsPageViewModels);

        // The first page is rearranged for promoted apps only until the modified flag is set.
        // replaceShortcutPage sets that flag on success. A null from modifyPageForPromotionalApps
        // leaves both the page and the flag unchanged, so the rearrangement is attempted again on
        // the next restore.
        if(!AppPreferences.isShortcutPageModified())
        {
            replaceShortcutPage(modifyPageForPromotionalApps(getPageElements(0)),0);
        }

        //Persisted data holding only three widget pages gets the fourth page added
        if (this.widgetsPageViewModels.size() == 3) {
            this.widgetsPageViewModels.add(new WidgetsPageViewModel(WidgetsPageViewModel.WidgetPage.FOURTH));
        }

        for (int i = 0; i < this.widgetsPageViewModels.size(); i++) {
            final WidgetsPageViewModel widgetsPage = this.widgetsPageViewModels.get(i);
            // A restored page without a page enum gets one from its list index, so index 0 becomes
            // FIRST and index 3 becomes FOURTH. This relies on the stored list being in page
            // order.
            if (widgetsPage.getWidgetViewModelPage() == null) {
                widgetsPage.setWidgetViewModelPage(WidgetsPageViewModel.WidgetPage.values()[i]);
            }

            // Same forwarding as in the default constructor, attached to the copied pages.
            widgetsPage.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    if (i == BR.widgetViewModels) {
                        notifyPropertyChanged(BR.configuredWidgets);
                    } else if(i == BR.currentlyEditing) {
                        setWidgetEditModeActive(widgetsPage.isCurrentlyEditing());
                    }
                }
            });
        }

        // Iterates the copied field, not the constructor argument, so callbacks land on the pages
        // this object keeps.
        for (final ShortcutsPageViewModel model : shortcutsPageViewModels) {
            model.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    if (i == BR.currentlyEditing) {
                        setShortcutEditModeActive(model.isCurrentlyEditing());
                    }else if(i == BR.shortcutViewModels)
                    {
                        notifyPropertyChanged(BR.shortcutsPageViewModels);
                    }
                }
            });
        }

        // The migration runs on every restore. Once a retired function has been removed or
        // replaced by a launcher, no matching ShortcutRnGOFunction remains, so running it again
        // changes nothing.
        removeDeprecatedShortcuts();
    }

    public interface ActionListener {
        void onAction();
    }

    /**
     * Page ids share one numbering space. Widget pages are positive, ordinal + 1 (FIRST is 1).
     * Shortcut pages are negative, -(ordinal + 1) (FIRST is -1). The main menu is 0. A single long
     * value can therefore name any page without overlap.
     */
    public static int getPageId(@NonNull WidgetsPageViewModel.WidgetPage widgetPage) {
        return widgetPage.ordinal() + 1;
    }

    @NonNull
    public static WidgetsPageViewModel.WidgetPage getWidgetPage(long widgetPage) {
        for (WidgetsPageViewModel.WidgetPage wp : WidgetsPageViewModel.WidgetPage.values()) {
            if (getPageId(wp) == widgetPage) {
                return wp;
            }
        }
        return WidgetsPageViewModel.WidgetPage.FIRST;
    }

    public static int getPageId(@NonNull ShortcutsPageViewModel.PageIndex pageIndex) {
        return (pageIndex.ordinal() + 1) * -1;
    }

    @NonNull
    public static ShortcutsPageViewModel.PageIndex getShortcutPage(long pageIndex) {
        for (ShortcutsPageViewModel.PageIndex pi : ShortcutsPageViewModel.PageIndex.values()) {
            if (getPageId(pi) == pageIndex) {
                return pi;
            }
        }
        return ShortcutsPageViewModel.PageIndex.FIRST;
    }

    public static int getPageIdForMainMenu() {
        return 0;
    }

    @NonNull
    private static List<ShortcutsPageViewModel> createDefaultShortcutsPages() {
        // Builds a flat list of promoted-app launchers in array order, padded with empty shortcuts
        // to exactly MAX_NUM_SHORTCUT_PAGES * NUM_SHORTCUTS_PER_PAGE entries.
        ArrayList<Shortcut> shortcutList = new ArrayList<>();
        final int numShortcutForPage = ShortcutsPageViewModel.NUM_SHORTCUTS_PER_PAGE;
        final int fullOfShortcuts = MAX_NUM_SHORTCUT_PAGES * numShortcutForPage;

        PromotedApp [] promotedApps = PromotedApp.getPromotedApps();
        for(int i=0;i<promotedApps.length;i++)
        {
            shortcutList.add(new ShortcutLaunchApp("", StringUtils.getString(promotedApps[i].getNameResId()),promotedApps[i].getPackageName()));
        }

        // Collections.nCopies repeats a single ShortcutEmpty instance in every padding slot. It
        // throws IllegalArgumentException if there are more promoted apps than total slots,
        // because the count would then be negative.
        List<Shortcut> repeatedShortcuts = Collections.nCopies(fullOfShortcuts - shortcutList.size(), new ShortcutEmpty());
        shortcutList.addAll(repeatedShortcuts);

        return createDefaultShortcutsPages(shortcutList);
    }

    @NonNull
    private static List<ShortcutsPageViewModel> createDefaultShortcutsPages(ArrayList<Shortcut> shortcutList) {
        List<ShortcutsPageViewModel> shortcutsPageViewModels;
        final int numShortcutForPage = ShortcutsPageViewModel.NUM_SHORTCUTS_PER_PAGE;
        List<ShortcutsPageViewModel.PageIndex> pageIndexesList;
        shortcutsPageViewModels = new ArrayList<>(MAX_NUM_SHORTCUT_PAGES);
        int lastIndex;
        pageIndexesList = new ArrayList<>(Arrays.asList(ShortcutsPageViewModel.PageIndex.values()));
        for (int pageIndex = 0; pageIndex < pageIndexesList.size(); pageIndex=lastIndex) {

            List<Shortcut> newShortcuts = new ArrayList<>(numShortcutForPage);

            for (int numberOfShortcut = numShortcutForPage * pageIndex; numberOfShortcut < numShortcutForPage * (pageIndex + 1); numberOfShortcut++) {
                newShortcuts.add(shortcutList.get(numberOfShortcut));
            }
            // lastIndex only carries pageIndex + 1 into the loop update, so pages advance one at a
            // time.
            lastIndex = pageIndex + 1;

            shortcutsPageViewModels.add(new ShortcutsPageViewModel(pageIndexesList.get(pageIndex), newShortcuts));
        }


        // Every default build, whether from the default constructor or from a country change,
        // therefore counts as a modified page for the restore check.
        AppPreferences.markShortcutPageModified();
        return shortcutsPageViewModels;
    }

    /**
     * Builds the four default widget pages in WidgetPage order, FIRST to FOURTH, each with fixed
     * types and positions. Only the second page's first widget depends on the current vehicle.
     */
    private static List<WidgetsPageViewModel> createDefaultWidgetsPages() {
        List<WidgetsPageViewModel> widgetsPageViewModels = new ArrayList<>();

        List<WidgetViewModel> widgetsFirstPage = new ArrayList<>();
        widgetsFirstPage.add(WidgetViewModel.createViewModel(MEDIA, TOP_LEFT, WidgetViewModel.WidgetSize.defaultSize()));
        widgetsFirstPage.add(WidgetViewModel.createViewModel(WEATHER, BOTTOM_LEFT, WidgetViewModel.WidgetSize.defaultSize()));
        widgetsFirstPage.add(WidgetViewModel.createViewModel(NAVIGATION, TOP_RIGHT, WidgetViewModel.WidgetSize.forType(NAVIGATION)));
        WidgetsPageViewModel firstPage = new WidgetsPageViewModel(WidgetsPageViewModel.WidgetPage.FIRST, widgetsFirstPage);

        List<WidgetViewModel> widgetsSecondPage = new ArrayList<>();
        VehicleId currVehicleId = AppPreferences.getCurrentVehicleId();
        WidgetViewModel.WidgetType firstWidgetType;
        WidgetViewModel.WidgetType sizeWidgetType;
        WidgetPosition firstWidgetPosition;
        // A known vehicle id other than DefaultVehicleId and X07 gets a DRIVING_STYLE widget. A
        // null id, the default id or X07 gets an RPM widget. The widget goes to TOP_LEFT in both
        // cases.
        if(currVehicleId != null && currVehicleId != VehicleId.DefaultVehicleId && currVehicleId != VehicleId.X07) {
            firstWidgetType = DRIVING_STYLE;
            firstWidgetPosition = WidgetPosition.TOP_LEFT;
            sizeWidgetType = DRIVING_STYLE;
        } else {
            firstWidgetType = RPM;
            firstWidgetPosition = WidgetPosition.TOP_LEFT;
            sizeWidgetType = RPM;
        }
        widgetsSecondPage.add(WidgetViewModel.createViewModel(firstWidgetType, firstWidgetPosition, WidgetSize.forType(sizeWidgetType)));
        widgetsSecondPage.add(WidgetViewModel.createViewModel(FUEL, TOP_RIGHT, WidgetViewModel.WidgetSize.forType(FUEL)));
        WidgetsPageViewModel secondPage = new WidgetsPageViewModel(WidgetsPageViewModel.WidgetPage.SECOND, widgetsSecondPage);

        List<WidgetViewModel> widgetsThirdPage = new ArrayList<>();
        widgetsThirdPage.add(WidgetViewModel.createViewModel(DRIVING_ECO, TOP_LEFT, WidgetViewModel.WidgetSize.forType(DRIVING_ECO)));
        widgetsThirdPage.add(WidgetViewModel.createViewModel(ENGINE_TEMP, TOP_RIGHT, WidgetViewModel.WidgetSize.forType(ENGINE_TEMP)));
        WidgetsPageViewModel thirdPage = new WidgetsPageViewModel(WidgetsPageViewModel.WidgetPage.THIRD, widgetsThirdPage);


        List<WidgetViewModel> widgetsFourthPage = new ArrayList<>();
        widgetsFourthPage.add(WidgetViewModel.createViewModel(SMS, TOP_LEFT, WidgetViewModel.WidgetSize.defaultSize()));
        widgetsFourthPage.add(WidgetViewModel.createViewModel(AGENDA, BOTTOM_LEFT, WidgetViewModel.WidgetSize.defaultSize()));
        widgetsFourthPage.add(WidgetViewModel.createViewModel(PLACEHOLDER, TOP_RIGHT, WidgetViewModel.WidgetSize.forType(PLACEHOLDER)));
        WidgetsPageViewModel fourthPage = new WidgetsPageViewModel(WidgetsPageViewModel.WidgetPage.FOURTH, widgetsFourthPage);

        widgetsPageViewModels.add(firstPage);
        widgetsPageViewModels.add(secondPage);
        widgetsPageViewModels.add(thirdPage);
        widgetsPageViewModels.add(fourthPage);
        return widgetsPageViewModels;
    }

    /**
     * Reorders first-page shortcuts so the promoted apps come first. Navigation-app launchers are
     * dropped, and the rest keep their order. It returns null when the rest cannot fit beside the
     * promoted apps: with 8 slots and 2 promoted apps, up to 6 may remain, and 7 give null. The
     * kept view models have their positions overwritten in place.
     */
    private List<ShortcutViewModel> modifyPageForPromotionalApps(List<ShortcutViewModel> shortcuts) {
        List<ShortcutViewModel> mainShortcuts = new ArrayList<>();
        int numShortcut = 0;
        PromotedApp [] promotedApps = PromotedApp.getPromotedApps();

        //First we need to count how many (non naviapp) shortcuts there are
        for(ShortcutViewModel svm : shortcuts)
        {
        // A launcher whose package NavigationAppManager recognises is skipped. Every other
        // shortcut, including shortcuts that are not launchers, is kept and counted.
        if(svm.getShortcut() instanceof ShortcutLaunchApp
            && NavigationAppManager.getAppTypeForPackage(((ShortcutLaunchApp) svm.getShortcut()).getAppPackageName())!=null){

        }
        else{
            mainShortcuts.add(svm);
            numShortcut++;
        }
        }

        //If after removing NavigationApp's there are more apps than there's space left in screen. do nothing
        if(numShortcut>ShortcutsPageViewModel.NUM_SHORTCUTS_PER_PAGE-promotedApps.length){
            return null;
        }
        else
        {
            List<ShortcutViewModel> modifiedShortcuts = new ArrayList<>();
            int shortcutPosition = 0;

            ShortcutPosition [] positions = ShortcutPosition.values();

            //First place the promotional apps
            for(PromotedApp app: promotedApps)
            {
                // Promoted app i goes to ShortcutPosition.values()[i], and the kept shortcuts
                // continue from the next position. With 2 promoted apps, the first kept shortcut
                // lands at values()[2].
                ShortcutViewModel p = new ShortcutViewModel(new ShortcutLaunchApp("", StringUtils.getString(app.getNameResId()), app.getPackageName()), positions[shortcutPosition]);
                modifiedShortcuts.add(p);
                shortcutPosition++;

            }

            //Now place the remaining apps
            for(ShortcutViewModel s : mainShortcuts)
            {
                s.setPosition(positions[shortcutPosition]);
                modifiedShortcuts.add(s);
                shortcutPosition++;
            }

            return modifiedShortcuts;
        }
    }

    //Remove the ShortcutRnGOFunction "RNGO_FUNC_MUSIC_ORANGE_WEBRADIOS"
    //and replace the ShortcutRnGOFunction "RNGO_FUNC_NAV_COPILOT" by a ShortcutLaunchApp for "com.alk.copilot.mapviewer"
    private void removeDeprecatedShortcuts() {
        // Every shortcut page is scanned. A replacing launcher is built with the retired
        // shortcut's position; the old entry is removed before the new one is placed at that same
        // position.
        for (ShortcutsPageViewModel shortcutsPageViewModel : shortcutsPageViewModels) {
            List<ShortcutViewModel> shorcutViewModels = shortcutsPageViewModel.getShortcutViewModels();
            for (ShortcutViewModel shortcutViewModel : shorcutViewModels) {
                Shortcut shortcut = shortcutViewModel.getShortcut();
                if (shortcut instanceof ShortcutRnGOFunction) {
                    ShortcutFunction function = ((ShortcutRnGOFunction) shortcut).getFunction();
                    if (function == ShortcutFunction.RNGO_FUNC_MUSIC_ORANGE_WEBRADIOS) {
                        shortcutsPageViewModel.removeShortcutAtPosition(shortcutViewModel.getPosition(),false);
                    } else if (function == ShortcutFunction.RNGO_FUNC_NAV_COPILOT) {
                        ShortcutLaunchApp appToInsert = new ShortcutLaunchApp(null, "CoPilot", "com.alk.copilot.mapviewer");
                        ShortcutViewModel svm = new ShortcutViewModel(appToInsert, shortcutViewModel.getPosition());
                        shortcutsPageViewModel.removeShortcutAtPosition(shortcutViewModel.getPosition(),false);
                        shortcutsPageViewModel.placeShortcutViewModelAtPosition(svm, shortcutViewModel.getPosition(),false);
                    }
                }
            }
        }
    }

    /**
     * Replaces a shortcut page by list index. Every ShortcutPosition slot is cleared, then each
     * given view model is placed at the position it carries. A null list, or an index past the
     * last page, does nothing and leaves the modified flag unset.
     */
    private void replaceShortcutPage(List<ShortcutViewModel> shortcuts, int shortcutPageToReplace /* index on the shortcutsPageViewModels array*/)
    {
        if(shortcuts!=null && shortcutPageToReplace <= (shortcutsPageViewModels.size()-1))
        {
            //Remove every shortcut in the page to replace everything
            for(ShortcutPosition pos : ShortcutPosition.values())
            {
                shortcutsPageViewModels.get(shortcutPageToReplace).removeShortcutAtPosition(pos,true);
            }

            for(ShortcutViewModel s : shortcuts)
            {
                ShortcutPosition position = s.getPosition();
                shortcutsPageViewModels.get(shortcutPageToReplace).removeShortcutAtPosition(position,true);
                shortcutsPageViewModels.get(shortcutPageToReplace).placeShortcutViewModelAtPosition(s,position,true);
            }

            // Only a replacement that actually ran records the page as modified.
            AppPreferences.markShortcutPageModified();

        }
    }

    @Override
    public void countryChangedFromTo(String orig, String dest) {
        if(orig==null && dest!=null)
        {
            shortcutsPageViewModels = createDefaultShortcutsPages();
            for(final ShortcutsPageViewModel model : shortcutsPageViewModels)
            {
                model.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        if (i == BR.currentlyEditing) {
                            setShortcutEditModeActive(model.isCurrentlyEditing());
                        } else if(i == BR.shortcutViewModels)
                        {
                            notifyPropertyChanged(BR.shortcutsPageViewModels);
                        }
                    }
                });
            }


            AppPreferences.removeCountryChangeListener(this);
        }
    }

    @Bindable
    public List<WidgetViewModel> getConfiguredWidgets() {
        List<WidgetViewModel> configuredWidgets = new ArrayList<>();
        for (WidgetsPageViewModel page : widgetsPageViewModels) {
            for (WidgetViewModel widget : page.getWidgetViewModels()) {
                if (!widget.getWidgetType().equals(PLACEHOLDER)) {
                    configuredWidgets.add(widget);
                }
            }
        }
        return configuredWidgets;
    }

    public long getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(long currentPageId) {
        this.currentPageId = currentPageId;
    }

    public int getHomeViewModelVersionCode() {
        return homeViewModelVersionCode;
    }

    public void setHomeViewModelVersionCode(int homeViewModelVersionCode) {
        this.homeViewModelVersionCode = homeViewModelVersionCode;
    }

    /**
     * In adapter order, the main menu sits right after the visible shortcut pages, so its position
     * equals their count: with two visible pages, it is at position 2.
     */
    public int getMainMenuPosition() {
        return getVisibleShortcutsPages().size();
    }

    /**
     * Returns the non-empty shortcuts of the page at this list index, in stored order. An index at
     * or past the page count gives null.
     */
    public List<ShortcutViewModel> getPageElements(int page) {
        if (page >= shortcutsPageViewModels.size()) {
            return null;
        }
        List<ShortcutViewModel> shortcutViewModels = shortcutsPageViewModels.get(page).getShortcutViewModels();
        List<ShortcutViewModel> nonEmptyShortcutViewModels = new ArrayList<>(shortcutViewModels.size());
        for (ShortcutViewModel vm : shortcutViewModels) {
            if (!vm.isEmpty()) {
                nonEmptyShortcutViewModels.add(vm);
            }
        }
        return nonEmptyShortcutViewModels;
    }

    @Nullable
    public ShortcutsPageViewModel getShortcutsPageViewModelForPosition(int position) {
        List<ShortcutsPageViewModel> visibleShortcutPageViewModels = getVisibleShortcutsPages();

        if (position >= 0 && position < visibleShortcutPageViewModels.size()) {
            return visibleShortcutPageViewModels.get(visibleShortcutPageViewModels.size() - position - 1);
        } else {
            return null;
        }
    }

    /**
     * Looks the page up by ordinal, which relies on the list being in PageIndex order, as
     * createDefaultShortcutsPages builds it.
     */
    public ShortcutsPageViewModel getShortcutsPageViewModelForShortcutPage(@NonNull ShortcutsPageViewModel.PageIndex page) {
        int index = page.ordinal();

        if (index >= 0 && index < shortcutsPageViewModels.size()) {
            return shortcutsPageViewModels.get(index);
        } else {
            return null;
        }
    }

    @Bindable
    public List<ShortcutsPageViewModel> getShortcutsPageViewModels() {
        return shortcutsPageViewModels;
    }

    @NonNull
    public List<ShortcutsPageViewModel> getVisibleShortcutsPages() {
        //pages up to the last non-empty one are visible, plus the next one if that page is full
        List<ShortcutsPageViewModel> visibleShortcutPageViewModels = new ArrayList<>();

        // In edit mode every page is shown, so shortcuts can be dragged onto pages that are still
        // empty.
        if(isShortcutEditModeActive()) {
            visibleShortcutPageViewModels.addAll(shortcutsPageViewModels);
            return visibleShortcutPageViewModels;
        }

        int totalHasShortcutsPages = 0;
        // Scans from the end for the last non-empty page. If every page is empty, the index stays
        // 0.
        for (int i = shortcutsPageViewModels.size() - 1; i >= 0; i--) {
            ShortcutsPageViewModel shortcutsPageViewModel = shortcutsPageViewModels.get(i);
            if (!shortcutsPageViewModel.isPageEmpty()) {
                totalHasShortcutsPages = i;
                break;
            }
        }

        // Example: with pages [full, empty, empty], the last non-empty page is index 0. It is full
        // and 0 < 2, so pages 0 and 1 become visible and one empty page is offered. When the last
        // non-empty page is index 2, no page follows it.
        if (shortcutsPageViewModels.get(totalHasShortcutsPages ).isPageFull() && totalHasShortcutsPages <(MAX_NUM_SHORTCUT_PAGES-1))
        { //If last page is full, add next one as possible shortcut page
            totalHasShortcutsPages += 1;
        }


        for(int i = 0; i <= totalHasShortcutsPages; ++i) {
            visibleShortcutPageViewModels.add(shortcutsPageViewModels.get(i));
        }

        if (visibleShortcutPageViewModels.isEmpty()) {
            visibleShortcutPageViewModels.add(shortcutsPageViewModels.get(0));
        }

        return visibleShortcutPageViewModels;
    }

    public List<WidgetsPageViewModel> getVisibleWidgetsPages() {
        //final widget page is visible only if it has any widget
        List<WidgetsPageViewModel> visibleWidgetPageViewModels = new ArrayList<>();

        // In edit mode all widget pages are shown, including empty ones.
        if(isWidgetEditModeActive()) {
            visibleWidgetPageViewModels.addAll(widgetsPageViewModels);
            return visibleWidgetPageViewModels;
        }

        // Otherwise pages up to the last non-empty one are shown, and empty pages before it stay
        // visible. For example, [filled, empty, filled, empty] shows the first three.
        int totalHasWidgetsPages = 0;
        for(int i = widgetsPageViewModels.size() - 1; i >= 0; i--) {
            WidgetsPageViewModel widgetsPageViewModel = widgetsPageViewModels.get(i);
            if(!widgetsPageViewModel.isEmpty()) {
                totalHasWidgetsPages = i;
                break;
            }
        }

        for(int i = 0; i <= totalHasWidgetsPages; ++i) {
            visibleWidgetPageViewModels.add(widgetsPageViewModels.get(i));
        }

        if (visibleWidgetPageViewModels.isEmpty()) {
            visibleWidgetPageViewModels.add(widgetsPageViewModels.get(0));
        }

        return  visibleWidgetPageViewModels;
    }

    @Nullable
    public WidgetsPageViewModel getWidgetPageViewModelForPage(@NonNull WidgetsPageViewModel.WidgetPage page) {
        // Matches on the stored page enum rather than list index, so it works whatever the list
        // order. It returns null if no page carries the enum.
        for (WidgetsPageViewModel pm : widgetsPageViewModels) {
            if (pm.getWidgetViewModelPage() == page) {
                return pm;
            }
        }
        return null;
    }

    @Nullable
    public WidgetsPageViewModel getWidgetsPageViewModelForPosition(int position) {
        // Removes the shortcut pages and the main menu from the adapter position. With 2 visible
        // shortcut pages, the main menu is at 2, position 3 maps to widget index 0, and positions
        // 2 and below go negative and return null.
        position -= getMainMenuPosition() + 1;
        List<WidgetsPageViewModel> visibleWidgetPageViewModels = getVisibleWidgetsPages();

        if (position >= 0 && position < visibleWidgetPageViewModels.size()) {
            return visibleWidgetPageViewModels.get(position);
        } else {
            return null;
        }
    }

    @Bindable
    public List<WidgetsPageViewModel> getWidgetsPageViewModels() {
        return widgetsPageViewModels;
    }

    @Bindable
    public boolean isShortcutEditModeActive() {
        return shortcutEditModeActive;
    }

    /**
     * True if any page holds a widget of the given type; asking for PLACEHOLDER counts
     * placeholders too.
     */
    public boolean isWidgetConfigured(WidgetViewModel.WidgetType wwType) {
        for (WidgetsPageViewModel page : widgetsPageViewModels) {
            for (WidgetViewModel widget : page.getWidgetViewModels()) {
                if (widget.getWidgetType().equals(wwType)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Bindable
    public boolean isWidgetEditModeActive() {
        return widgetEditModeActive;
    }

    /**
     * Swaps every RPM widget on every page for DRIVING_STYLE at the same position. Positions are
     * collected first and changed in a second loop, so a page's widget list is not modified while
     * it is being iterated.
     */
    public void replaceRPMWidget() {
        for (WidgetsPageViewModel page :
                widgetsPageViewModels) {
            List<WidgetPosition> widgetPositions = new ArrayList<>();
            for (WidgetViewModel widget : page.getWidgetViewModels())
            {
                if (widget.getWidgetType().equals(WidgetViewModel.WidgetType.RPM))
                {
                    widgetPositions.add(widget.getPosition());
                }
            }
            for (WidgetPosition position : widgetPositions) {
                page.removeWidgetAtPosition(position, true);
                page.addWidget(DRIVING_STYLE, position);
            }
        }
    }

    public void setShortcutDragEnabled(boolean enableShortcutDrag) {
        this.enableShortcutDrag = enableShortcutDrag;
    }

    /**
     * The equality check ends the round trip. Setting each page's editing flag can make that page
     * report BR.currentlyEditing back through the constructor callbacks, which call this setter
     * again with the same value and return here at once.
     */
    public void setShortcutEditModeActive(boolean shortcutEditModeActive) {
        if(this.shortcutEditModeActive == shortcutEditModeActive) {
            return;
        }

        this.shortcutEditModeActive = shortcutEditModeActive;
        for(ShortcutsPageViewModel viewModel : shortcutsPageViewModels) {
            viewModel.setCurrentlyEditing(shortcutEditModeActive);
        }
        notifyPropertyChanged(BR.shortcutEditModeActive);
    }

    public void setWidgetEditModeActive(boolean widgetEditModeActive) {
        // Same early return as the shortcut setter, which stops the widget-page callbacks from
        // re-entering.
        if(this.widgetEditModeActive == widgetEditModeActive) {
            return;
        }

        this.widgetEditModeActive = widgetEditModeActive;
        for(WidgetsPageViewModel viewModel: widgetsPageViewModels) {
            viewModel.setCurrentlyEditing(widgetEditModeActive);
        }
        notifyPropertyChanged(BR.widgetEditModeActive);
    }

    /**
     * A long click outside edit mode only turns edit mode on. In edit mode with dragging enabled,
     * a non-empty slot starts a drag. The ClipData carries an Intent holding the position and page
     * under the DRAG_AND_DROP constants, the tile itself is passed as local state, and the tile is
     * hidden for the drag.
     */
    public void shortcutLongClicked(RCShortcutTile shortcutTile, ShortcutsPageViewModel page, ShortcutPosition position) {
        if(isShortcutEditModeActive()) {
            if(enableShortcutDrag) {
                if(!page.findShortcutAtPosition(position).isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra(DRAG_AND_DROP_EVENT_DATA_POSITION, position);
                    intent.putExtra(DRAG_AND_DROP_EVENT_DATA_PAGE, page.getPage());

                    ClipData dragData = ClipData.newIntent(DRAG_AND_DROP_EVENT_ID, intent);
                    shortcutTile.startDrag(dragData, new View.DragShadowBuilder(shortcutTile), shortcutTile, 0);
                    shortcutTile.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            setShortcutEditModeActive(true);
        }
    }

    @Override
    public String toString() {
        return HomeViewModel.class.getSimpleName() + "[" +
                "widgetsPageViewModels: " + widgetsPageViewModels +
                ", shortcutsPageViewModels: " + shortcutsPageViewModels +
                "]";
    }

    /**
     * Refills the existing final list in place, so anyone holding the list from
     * getWidgetsPageViewModels sees the defaults. The vehicle-dependent second page is chosen
     * again from the current vehicle id.
     */
    @NonNull
    public void updateToDefaultWidgetPages() {
        widgetsPageViewModels.clear();
        widgetsPageViewModels.addAll(createDefaultWidgetsPages());
    }
}
