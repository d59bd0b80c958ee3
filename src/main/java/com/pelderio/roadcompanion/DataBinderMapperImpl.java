/*
 * Maps the int layout ids of this module to data-binding objects, as an androidx DataBinderMapper.
 * getDataBinder turns the int it receives into a private ordinal through
 * INTERNAL_LAYOUT_ID_LOOKUP, then reads the root view's tag to choose a binding class, which for
 * thirteen layouts is either a default or a landscape class. It throws when a known layout's view
 * has no tag or an unknown one. getLayoutId goes the other way, from such a tag string back to the
 * R.layout value, and convertBrIdToString reads names out of InnerBrLookup. All the tables are
 * static and filled once by static initializers, and after that they are only read.
 */
package com.pelderio.roadcompanion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.databinding.ActivityCountrySelectionBindingImpl;
import com.pelderio.roadcompanion.databinding.ActivityEulaBindingImpl;
import com.pelderio.roadcompanion.databinding.ActivityLaunchBindingImpl;
import com.pelderio.roadcompanion.databinding.ActivityLegalMentionsBindingImpl;
import com.pelderio.roadcompanion.databinding.BaseGaugeBindingImpl;
import com.pelderio.roadcompanion.databinding.BaseGaugeCenterBindingImpl;
import com.pelderio.roadcompanion.databinding.CommonListBindingImpl;
import com.pelderio.roadcompanion.databinding.CommonShortcutTileBindingImpl;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuBindingImpl;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuBindingLandImpl;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuItemBindingImpl;
import com.pelderio.roadcompanion.databinding.ContainerDummySeekbarBindingImpl;
import com.pelderio.roadcompanion.databinding.ContainerMediaPlayerArtworkTrackinfoBindingImpl;
import com.pelderio.roadcompanion.databinding.ContainerMediaPlayerSeekbarBindingImpl;
import com.pelderio.roadcompanion.databinding.ContainerMediaPlayerTrackinfoBindingImpl;
import com.pelderio.roadcompanion.databinding.ContainerMediaWidgetBlurredArtworkBindingImpl;
import com.pelderio.roadcompanion.databinding.DialogWarningBindingImpl;
import com.pelderio.roadcompanion.databinding.DialogWarningBindingLandImpl;
import com.pelderio.roadcompanion.databinding.FragmentAgendaWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentAuxWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentBaseGaugeWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentContactAddressBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentDrivingEcoWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentEngineTemperatureWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentHomeBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaAuxBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaBrowsingCommonListBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaCategoryBrowsingCommonListBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaCurrentSourceBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaExternalSourcesBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaMediaStorageWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaPlayerBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaSelectionBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingLandImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaTunerBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentMediaTunerWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentNavigationExternalWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentNavigationFindmycarBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentNavigationWazeActiveWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentNavigationWazeInactiveWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentNavigationWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentNewFeatureInfoPageBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentOilLevelWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentPhoneKeypadBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentPhoneKeypadBindingLandImpl;
import com.pelderio.roadcompanion.databinding.FragmentPhoneWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentRoutingExternalWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentRoutingWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsEditBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentSmsWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentWarningLightDescriptionBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentWarningLightDescriptionBindingLandImpl;
import com.pelderio.roadcompanion.databinding.FragmentWeatherWidgetBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsBindingLandImpl;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsEditBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentWorldMainMenuBindingImpl;
import com.pelderio.roadcompanion.databinding.FragmentWorldMainMenuBindingLandImpl;
import com.pelderio.roadcompanion.databinding.MediaTunerFrequencyCoverTextBindingImpl;
import com.pelderio.roadcompanion.databinding.PageButtonsShortcutsBindingImpl;
import com.pelderio.roadcompanion.databinding.PageButtonsShortcutsBindingLandImpl;
import com.pelderio.roadcompanion.databinding.PageButtonsWidgetsBindingImpl;
import com.pelderio.roadcompanion.databinding.PageButtonsWidgetsBindingLandImpl;
import com.pelderio.roadcompanion.databinding.SettingsBalancefaderBindingImpl;
import com.pelderio.roadcompanion.databinding.TunerSeekbarAndControlsBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoCoachingDataBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoCoachingDataBindingLandImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoFreedistancedetailsBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoMainBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoScoreDetailItemBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoScoreDetailItemBindingLandImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoScoreDetailTwoLinesItemBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoSelectionBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoSharePictureBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoTotalscoredetailsBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleParkAssistBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleRpmFuelBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportDrivingEcoDistanceBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportDrivingEcoModeBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportDrivingEcoScoreBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportOverlayBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportStopStartInfoBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleTripReportStopStartResultBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleWheelStatusGlobalBindingImpl;
import com.pelderio.roadcompanion.databinding.VehicleWheelStatusIndividualBindingImpl;
import com.pelderio.roadcompanion.databinding.VolumeViewBindingImpl;
import com.pelderio.roadcompanion.databinding.WarningLightsFragmentBindingImpl;
import com.pelderio.roadcompanion.databinding.WebviewWithBackbuttonBindingImpl;
import com.pelderio.roadcompanion.databinding.WebviewWithoutBackbuttonBindingImpl;
import com.pelderio.roadcompanion.databinding.WidgetlistContainerBindingImpl;
import com.pelderio.roadcompanion.databinding.WidgetlistContainerBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three fixed tables that have to stay in step. INTERNAL_LAYOUT_ID_LOOKUP turns an int into
 * an ordinal, the switch in getDataBinder turns an ordinal plus a tag into a binding, and
 * InnerLayoutIdLookup turns a tag into an int. A layout added to only some of these gives null
 * from getDataBinder or 0 from getLayoutId rather than a binding. The outer table fills when this
 * class initializes. Each nested holder fills on the first access to its own sKeys field.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Ordinals run from 1 to 83 with no gaps, one per layout name, and a landscape variant shares
   * its layout's ordinal. Starting at 1 matters: SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats any value not above 0 as a layout this mapper doesn't handle.
   */
  private static final int LAYOUT_ACTIVITYCOUNTRYSELECTION = 1;

  /**
   * Every ordinal is a static final int initialized with a literal, which makes it a compile-time
   * constant. Java needs that to use these names as case labels in the switch of getDataBinder.
   * Computing a value at run time would stop that switch from compiling.
   */
  private static final int LAYOUT_ACTIVITYEULA = 2;

  private static final int LAYOUT_ACTIVITYLAUNCH = 3;

  private static final int LAYOUT_ACTIVITYLEGALMENTIONS = 4;

  /**
   * base_gauge (5) and base_gauge_center (6) are separate layouts, each with its own ordinal, tag
   * and binding class. Sharing a name prefix does not make 6 a variant of 5.
   */
  private static final int LAYOUT_BASEGAUGE = 5;

  private static final int LAYOUT_BASEGAUGECENTER = 6;

  private static final int LAYOUT_COMMONLIST = 7;

  private static final int LAYOUT_COMMONSHORTCUTTILE = 8;

  /**
   * Ordinal 9 stands for both common_world_menu files, the default one and the landscape one. The
   * switch tells them apart by the tag string, not by a second ordinal, so there is still exactly
   * one ordinal per layout name.
   */
  private static final int LAYOUT_COMMONWORLDMENU = 9;

  private static final int LAYOUT_COMMONWORLDMENUITEM = 10;

  private static final int LAYOUT_CONTAINERDUMMYSEEKBAR = 11;

  private static final int LAYOUT_CONTAINERMEDIAPLAYERARTWORKTRACKINFO = 12;

  private static final int LAYOUT_CONTAINERMEDIAPLAYERSEEKBAR = 13;

  private static final int LAYOUT_CONTAINERMEDIAPLAYERTRACKINFO = 14;

  private static final int LAYOUT_CONTAINERMEDIAWIDGETBLURREDARTWORK = 15;

  private static final int LAYOUT_DIALOGWARNING = 16;

  /**
   * The fragment_ layouts take 17 to 54 because the ordinals follow the alphabetical order of the
   * layout names. The code relies only on each ordinal being unique and positive. A new layout can
   * therefore take 84 at the end instead of forcing later values to be renumbered.
   */
  private static final int LAYOUT_FRAGMENTAGENDAWIDGET = 17;

  private static final int LAYOUT_FRAGMENTAUXWIDGET = 18;

  private static final int LAYOUT_FRAGMENTBASEGAUGEWIDGET = 19;

  private static final int LAYOUT_FRAGMENTCONTACTADDRESS = 20;

  private static final int LAYOUT_FRAGMENTDRIVINGECOWIDGET = 21;

  private static final int LAYOUT_FRAGMENTENGINETEMPERATUREWIDGET = 22;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTMEDIAAUX = 24;

  private static final int LAYOUT_FRAGMENTMEDIABROWSINGCOMMONLIST = 25;

  private static final int LAYOUT_FRAGMENTMEDIACATEGORYBROWSINGCOMMONLIST = 26;

  private static final int LAYOUT_FRAGMENTMEDIACURRENTSOURCE = 27;

  private static final int LAYOUT_FRAGMENTMEDIAEXTERNALSOURCES = 28;

  private static final int LAYOUT_FRAGMENTMEDIAMEDIASTORAGEWIDGET = 29;

  private static final int LAYOUT_FRAGMENTMEDIAPLAYER = 30;

  private static final int LAYOUT_FRAGMENTMEDIASELECTION = 31;

  private static final int LAYOUT_FRAGMENTMEDIASETTINGSBASSTREBLE = 32;

  private static final int LAYOUT_FRAGMENTMEDIASETTINGSRINGTONEVOLUME = 33;

  private static final int LAYOUT_FRAGMENTMEDIATUNER = 34;

  private static final int LAYOUT_FRAGMENTMEDIATUNERWIDGET = 35;

  private static final int LAYOUT_FRAGMENTNAVIGATIONEXTERNALWIDGET = 36;

  private static final int LAYOUT_FRAGMENTNAVIGATIONFINDMYCAR = 37;

  private static final int LAYOUT_FRAGMENTNAVIGATIONWAZEACTIVEWIDGET = 38;

  private static final int LAYOUT_FRAGMENTNAVIGATIONWAZEINACTIVEWIDGET = 39;

  private static final int LAYOUT_FRAGMENTNAVIGATIONWIDGET = 40;

  private static final int LAYOUT_FRAGMENTNEWFEATUREINFOPAGE = 41;

  private static final int LAYOUT_FRAGMENTOILLEVELWIDGET = 42;

  private static final int LAYOUT_FRAGMENTPHONEKEYPAD = 43;

  private static final int LAYOUT_FRAGMENTPHONEWIDGET = 44;

  private static final int LAYOUT_FRAGMENTROUTINGEXTERNALWIDGET = 45;

  private static final int LAYOUT_FRAGMENTROUTINGWIDGET = 46;

  private static final int LAYOUT_FRAGMENTSHORTCUTS = 47;

  private static final int LAYOUT_FRAGMENTSHORTCUTSEDIT = 48;

  private static final int LAYOUT_FRAGMENTSMSWIDGET = 49;

  private static final int LAYOUT_FRAGMENTWARNINGLIGHTDESCRIPTION = 50;

  private static final int LAYOUT_FRAGMENTWEATHERWIDGET = 51;

  private static final int LAYOUT_FRAGMENTWIDGETS = 52;

  private static final int LAYOUT_FRAGMENTWIDGETSEDIT = 53;

  private static final int LAYOUT_FRAGMENTWORLDMAINMENU = 54;

  private static final int LAYOUT_MEDIATUNERFREQUENCYCOVERTEXT = 55;

  private static final int LAYOUT_PAGEBUTTONSSHORTCUTS = 56;

  private static final int LAYOUT_PAGEBUTTONSWIDGETS = 57;

  private static final int LAYOUT_SETTINGSBALANCEFADER = 58;

  private static final int LAYOUT_TUNERSEEKBARANDCONTROLS = 59;

  private static final int LAYOUT_VEHICLEDRIVINGECOCOACHINGDATA = 60;

  private static final int LAYOUT_VEHICLEDRIVINGECOFREEDISTANCEDETAILS = 61;

  private static final int LAYOUT_VEHICLEDRIVINGECOMAIN = 62;

  private static final int LAYOUT_VEHICLEDRIVINGECOSCOREDETAILITEM = 63;

  private static final int LAYOUT_VEHICLEDRIVINGECOSCOREDETAILTWOLINESITEM = 64;

  private static final int LAYOUT_VEHICLEDRIVINGECOSELECTION = 65;

  private static final int LAYOUT_VEHICLEDRIVINGECOSHAREPICTURE = 66;

  private static final int LAYOUT_VEHICLEDRIVINGECOTOTALSCOREDETAILS = 67;

  private static final int LAYOUT_VEHICLEPARKASSIST = 68;

  private static final int LAYOUT_VEHICLERPMFUEL = 69;

  private static final int LAYOUT_VEHICLETRIPREPORT = 70;

  private static final int LAYOUT_VEHICLETRIPREPORTDRIVINGECODISTANCE = 71;

  private static final int LAYOUT_VEHICLETRIPREPORTDRIVINGECOMODE = 72;

  private static final int LAYOUT_VEHICLETRIPREPORTDRIVINGECOSCORE = 73;

  private static final int LAYOUT_VEHICLETRIPREPORTOVERLAY = 74;

  private static final int LAYOUT_VEHICLETRIPREPORTSTOPSTARTINFO = 75;

  private static final int LAYOUT_VEHICLETRIPREPORTSTOPSTARTRESULT = 76;

  private static final int LAYOUT_VEHICLEWHEELSTATUSGLOBAL = 77;

  private static final int LAYOUT_VEHICLEWHEELSTATUSINDIVIDUAL = 78;

  private static final int LAYOUT_VOLUMEVIEW = 79;

  private static final int LAYOUT_WARNINGLIGHTSFRAGMENT = 80;

  private static final int LAYOUT_WEBVIEWWITHBACKBUTTON = 81;

  private static final int LAYOUT_WEBVIEWWITHOUTBACKBUTTON = 82;

  /**
   * 83 is the highest ordinal and equals the number of layout names. A new layout needs a constant
   * here, a put in the static block, a case in getDataBinder and its tag entries in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WIDGETLISTCONTAINER = 83;

  /**
   * Created with capacity 83, which is one slot per put below; the array still grows if more are
   * added. Example: the R.layout.dialog_warning value maps to 16. An int with no entry maps to 0
   * through get's default.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(83);

  static {
    // Each put uses the R.layout constant as the key and the ordinal as the value. Landscape
    // variants get no separate put. InnerLayoutIdLookup maps both tags of a pair to the same
    // R.layout value, so one key covers the pair.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_selection, LAYOUT_ACTIVITYCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eula, LAYOUT_ACTIVITYEULA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legal_mentions, LAYOUT_ACTIVITYLEGALMENTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_gauge, LAYOUT_BASEGAUGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_gauge_center, LAYOUT_BASEGAUGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_list, LAYOUT_COMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_shortcut_tile, LAYOUT_COMMONSHORTCUTTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_world_menu, LAYOUT_COMMONWORLDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_world_menu_item, LAYOUT_COMMONWORLDMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_dummy_seekbar, LAYOUT_CONTAINERDUMMYSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_media_player_artwork_trackinfo, LAYOUT_CONTAINERMEDIAPLAYERARTWORKTRACKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_media_player_seekbar, LAYOUT_CONTAINERMEDIAPLAYERSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_media_player_trackinfo, LAYOUT_CONTAINERMEDIAPLAYERTRACKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_media_widget_blurred_artwork, LAYOUT_CONTAINERMEDIAWIDGETBLURREDARTWORK);
    // dialog_warning appears only once here even though it has two tags. Both variants arrive in
    // getDataBinder as the same int and reach ordinal 16, and the tag then picks the class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning, LAYOUT_DIALOGWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agenda_widget, LAYOUT_FRAGMENTAGENDAWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aux_widget, LAYOUT_FRAGMENTAUXWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_gauge_widget, LAYOUT_FRAGMENTBASEGAUGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_address, LAYOUT_FRAGMENTCONTACTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_driving_eco_widget, LAYOUT_FRAGMENTDRIVINGECOWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_engine_temperature_widget, LAYOUT_FRAGMENTENGINETEMPERATUREWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_aux, LAYOUT_FRAGMENTMEDIAAUX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_browsing_common_list, LAYOUT_FRAGMENTMEDIABROWSINGCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_category_browsing_common_list, LAYOUT_FRAGMENTMEDIACATEGORYBROWSINGCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_current_source, LAYOUT_FRAGMENTMEDIACURRENTSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_external_sources, LAYOUT_FRAGMENTMEDIAEXTERNALSOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_media_storage_widget, LAYOUT_FRAGMENTMEDIAMEDIASTORAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_player, LAYOUT_FRAGMENTMEDIAPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_selection, LAYOUT_FRAGMENTMEDIASELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_settings_bass_treble, LAYOUT_FRAGMENTMEDIASETTINGSBASSTREBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_settings_ringtone_volume, LAYOUT_FRAGMENTMEDIASETTINGSRINGTONEVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_tuner, LAYOUT_FRAGMENTMEDIATUNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_tuner_widget, LAYOUT_FRAGMENTMEDIATUNERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_external_widget, LAYOUT_FRAGMENTNAVIGATIONEXTERNALWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_findmycar, LAYOUT_FRAGMENTNAVIGATIONFINDMYCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_waze_active_widget, LAYOUT_FRAGMENTNAVIGATIONWAZEACTIVEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_waze_inactive_widget, LAYOUT_FRAGMENTNAVIGATIONWAZEINACTIVEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_widget, LAYOUT_FRAGMENTNAVIGATIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_feature_info_page, LAYOUT_FRAGMENTNEWFEATUREINFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oil_level_widget, LAYOUT_FRAGMENTOILLEVELWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_keypad, LAYOUT_FRAGMENTPHONEKEYPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_widget, LAYOUT_FRAGMENTPHONEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_routing_external_widget, LAYOUT_FRAGMENTROUTINGEXTERNALWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_routing_widget, LAYOUT_FRAGMENTROUTINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shortcuts, LAYOUT_FRAGMENTSHORTCUTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shortcuts_edit, LAYOUT_FRAGMENTSHORTCUTSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_widget, LAYOUT_FRAGMENTSMSWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_warning_light_description, LAYOUT_FRAGMENTWARNINGLIGHTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_widget, LAYOUT_FRAGMENTWEATHERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_widgets, LAYOUT_FRAGMENTWIDGETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_widgets_edit, LAYOUT_FRAGMENTWIDGETSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_world_main_menu, LAYOUT_FRAGMENTWORLDMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_tuner_frequency_cover_text, LAYOUT_MEDIATUNERFREQUENCYCOVERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_buttons_shortcuts, LAYOUT_PAGEBUTTONSSHORTCUTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_buttons_widgets, LAYOUT_PAGEBUTTONSWIDGETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_balancefader, LAYOUT_SETTINGSBALANCEFADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuner_seekbar_and_controls, LAYOUT_TUNERSEEKBARANDCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_coaching_data, LAYOUT_VEHICLEDRIVINGECOCOACHINGDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_freedistancedetails, LAYOUT_VEHICLEDRIVINGECOFREEDISTANCEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_main, LAYOUT_VEHICLEDRIVINGECOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_score_detail_item, LAYOUT_VEHICLEDRIVINGECOSCOREDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_score_detail_two_lines_item, LAYOUT_VEHICLEDRIVINGECOSCOREDETAILTWOLINESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_selection, LAYOUT_VEHICLEDRIVINGECOSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_share_picture, LAYOUT_VEHICLEDRIVINGECOSHAREPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_drivingeco_totalscoredetails, LAYOUT_VEHICLEDRIVINGECOTOTALSCOREDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_park_assist, LAYOUT_VEHICLEPARKASSIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_rpm_fuel, LAYOUT_VEHICLERPMFUEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report, LAYOUT_VEHICLETRIPREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report_driving_eco_distance, LAYOUT_VEHICLETRIPREPORTDRIVINGECODISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report_driving_eco_mode, LAYOUT_VEHICLETRIPREPORTDRIVINGECOMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report_driving_eco_score, LAYOUT_VEHICLETRIPREPORTDRIVINGECOSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report_overlay, LAYOUT_VEHICLETRIPREPORTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report_stop_start_info, LAYOUT_VEHICLETRIPREPORTSTOPSTARTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_trip_report_stop_start_result, LAYOUT_VEHICLETRIPREPORTSTOPSTARTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_wheel_status_global, LAYOUT_VEHICLEWHEELSTATUSGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_wheel_status_individual, LAYOUT_VEHICLEWHEELSTATUSINDIVIDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.volume_view, LAYOUT_VOLUMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warning_lights_fragment, LAYOUT_WARNINGLIGHTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_with_backbutton, LAYOUT_WEBVIEWWITHBACKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_without_backbutton, LAYOUT_WEBVIEWWITHOUTBACKBUTTON);
    // Last of the 83 puts. A layout left out of this block is never bound by getDataBinder, even
    // if its case and tag entries exist, because its int maps to 0 and skips the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widgetlist_container, LAYOUT_WIDGETLISTCONTAINER);
  }

  /**
   * Builds the binding for one root view. The int becomes an ordinal, and a missing ordinal
   * returns null without reading the view at all. For a known ordinal the view's tag is required:
   * a null tag throws RuntimeException, and the tag is then compared against the one or two
   * strings that case accepts. A match returns a new binding built from component and view. A
   * mismatch throws IllegalArgumentException with the received tag. Example: the
   * R.layout.fragment_widgets int with tag "layout-land/fragment_widgets_0" returns
   * FragmentWidgetsBindingLandImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An int not put into INTERNAL_LAYOUT_ID_LOOKUP comes back as 0, SparseIntArray's default for
    // a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive ordinal goes on. A 0 skips to the final return null, so an unknown layout
    // gives null and never makes the null-tag check throw.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every comparison in the chosen case. Its string form,
      // such as "layout-land/dialog_warning_0", tells the default variant from the landscape one.
      final Object tag = view.getTag();
      // A known layout with a tagless root can't be matched to any variant. It fails here with
      // RuntimeException, which is separate from the IllegalArgumentException thrown inside a case
      // for a tag that is present but unrecognized.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares in the form "literal".equals(tag). That call can't throw on the tag and
      // is true only for a String with the same characters. Any other object, or the tag of a
      // different layout, falls through to that case's throw.
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_country_selection maps to ordinal 1 and lands here. Only
        // "layout/activity_country_selection_0" builds ActivityCountrySelectionBindingImpl. A tag
        // such as "layout/activity_eula_0" is rejected even though it is valid at ordinal 2,
        // because the int and the tag must name the same layout.
        case  LAYOUT_ACTIVITYCOUNTRYSELECTION: {
          if ("layout/activity_country_selection_0".equals(tag)) {
            return new ActivityCountrySelectionBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag by string
          // concatenation. A non-String tag therefore shows up as its toString output.
          throw new IllegalArgumentException("The tag for activity_country_selection is invalid. Received: " + tag);
        }
        // Ordinal 2. Each call constructs a new object and nothing is cached, so binding the same
        // view twice gives two different instances.
        case  LAYOUT_ACTIVITYEULA: {
          if ("layout/activity_eula_0".equals(tag)) {
            return new ActivityEulaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eula is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        // Ordinal 4. component and view go straight to the binding class's constructor. This
        // mapper only picks which class to build, and the per-view setup happens in that
        // constructor.
        case  LAYOUT_ACTIVITYLEGALMENTIONS: {
          if ("layout/activity_legal_mentions_0".equals(tag)) {
            return new ActivityLegalMentionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_legal_mentions is invalid. Received: " + tag);
        }
        // Ordinal 5. The tag "layout/base_gauge_center_0" is not accepted here; it belongs to
        // ordinal 6 in the next case. Passing the base_gauge int with a base_gauge_center root
        // therefore throws.
        case  LAYOUT_BASEGAUGE: {
          if ("layout/base_gauge_0".equals(tag)) {
            return new BaseGaugeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_gauge is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEGAUGECENTER: {
          if ("layout/base_gauge_center_0".equals(tag)) {
            return new BaseGaugeCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_gauge_center is invalid. Received: " + tag);
        }
        // Ordinal 7. Only the plain layout/ tag is known for this layout, so a root whose tag
        // starts with layout-land/ throws below.
        case  LAYOUT_COMMONLIST: {
          if ("layout/common_list_0".equals(tag)) {
            return new CommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONSHORTCUTTILE: {
          if ("layout/common_shortcut_tile_0".equals(tag)) {
            return new CommonShortcutTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_shortcut_tile is invalid. Received: " + tag);
        }
        // common_world_menu is the first case that accepts two tags. The default tag builds
        // CommonWorldMenuBindingImpl and "layout-land/common_world_menu_0" builds
        // CommonWorldMenuBindingLandImpl. Both reach ordinal 9 because getLayoutId maps both tags
        // to one R.layout value.
        case  LAYOUT_COMMONWORLDMENU: {
          if ("layout/common_world_menu_0".equals(tag)) {
            return new CommonWorldMenuBindingImpl(component, view);
          }
          // The two strings differ, so the order of these checks has no effect on the result.
          // Cases further down that test the landscape tag first behave the same way.
          if ("layout-land/common_world_menu_0".equals(tag)) {
            return new CommonWorldMenuBindingLandImpl(component, view);
          }
          // Reached when the tag is neither string. That includes the tag of
          // common_world_menu_item, which begins with the same text but has its own case at
          // ordinal 10.
          throw new IllegalArgumentException("The tag for common_world_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONWORLDMENUITEM: {
          if ("layout/common_world_menu_item_0".equals(tag)) {
            return new CommonWorldMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_world_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERDUMMYSEEKBAR: {
          if ("layout/container_dummy_seekbar_0".equals(tag)) {
            return new ContainerDummySeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_dummy_seekbar is invalid. Received: " + tag);
        }
        // Ordinal 12. The tag must match character for character, and String.equals is
        // case-sensitive, so a tag that differs only in letter case is rejected.
        case  LAYOUT_CONTAINERMEDIAPLAYERARTWORKTRACKINFO: {
          if ("layout/container_media_player_artwork_trackinfo_0".equals(tag)) {
            return new ContainerMediaPlayerArtworkTrackinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_media_player_artwork_trackinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERMEDIAPLAYERSEEKBAR: {
          if ("layout/container_media_player_seekbar_0".equals(tag)) {
            return new ContainerMediaPlayerSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_media_player_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERMEDIAPLAYERTRACKINFO: {
          if ("layout/container_media_player_trackinfo_0".equals(tag)) {
            return new ContainerMediaPlayerTrackinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_media_player_trackinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERMEDIAWIDGETBLURREDARTWORK: {
          if ("layout/container_media_widget_blurred_artwork_0".equals(tag)) {
            return new ContainerMediaWidgetBlurredArtworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_media_widget_blurred_artwork is invalid. Received: " + tag);
        }
        // Ordinal 16 has a default tag and a landscape tag, like ordinal 9. Whichever class is
        // built, the declared return type is ViewDataBinding.
        case  LAYOUT_DIALOGWARNING: {
          if ("layout/dialog_warning_0".equals(tag)) {
            return new DialogWarningBindingImpl(component, view);
          }
          if ("layout-land/dialog_warning_0".equals(tag)) {
            return new DialogWarningBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGENDAWIDGET: {
          if ("layout/fragment_agenda_widget_0".equals(tag)) {
            return new FragmentAgendaWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agenda_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUXWIDGET: {
          if ("layout/fragment_aux_widget_0".equals(tag)) {
            return new FragmentAuxWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aux_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEGAUGEWIDGET: {
          if ("layout/fragment_base_gauge_widget_0".equals(tag)) {
            return new FragmentBaseGaugeWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_gauge_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTADDRESS: {
          if ("layout/fragment_contact_address_0".equals(tag)) {
            return new FragmentContactAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRIVINGECOWIDGET: {
          if ("layout/fragment_driving_eco_widget_0".equals(tag)) {
            return new FragmentDrivingEcoWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_driving_eco_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENGINETEMPERATUREWIDGET: {
          if ("layout/fragment_engine_temperature_widget_0".equals(tag)) {
            return new FragmentEngineTemperatureWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_engine_temperature_widget is invalid. Received: " + tag);
        }
        // Example: the R.layout.fragment_home int with tag "layout/fragment_home_0" returns
        // FragmentHomeBindingImpl. The same int with a null tag never reaches this case, because
        // it has already thrown at the null check.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAAUX: {
          if ("layout/fragment_media_aux_0".equals(tag)) {
            return new FragmentMediaAuxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_aux is invalid. Received: " + tag);
        }
        // Ordinals 25 and 26 have tags that share the suffix "browsing_common_list_0". Because the
        // whole string is compared, a root of one layout passed with the other layout's int
        // throws.
        case  LAYOUT_FRAGMENTMEDIABROWSINGCOMMONLIST: {
          if ("layout/fragment_media_browsing_common_list_0".equals(tag)) {
            return new FragmentMediaBrowsingCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_browsing_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIACATEGORYBROWSINGCOMMONLIST: {
          if ("layout/fragment_media_category_browsing_common_list_0".equals(tag)) {
            return new FragmentMediaCategoryBrowsingCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_category_browsing_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIACURRENTSOURCE: {
          if ("layout/fragment_media_current_source_0".equals(tag)) {
            return new FragmentMediaCurrentSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_current_source is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAEXTERNALSOURCES: {
          if ("layout/fragment_media_external_sources_0".equals(tag)) {
            return new FragmentMediaExternalSourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_external_sources is invalid. Received: " + tag);
        }
        // Ordinal 29. The doubled "media_media" in the tag has to be matched exactly as written; a
        // tag with a single "media" falls to the throw.
        case  LAYOUT_FRAGMENTMEDIAMEDIASTORAGEWIDGET: {
          if ("layout/fragment_media_media_storage_widget_0".equals(tag)) {
            return new FragmentMediaMediaStorageWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_media_storage_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAPLAYER: {
          if ("layout/fragment_media_player_0".equals(tag)) {
            return new FragmentMediaPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIASELECTION: {
          if ("layout/fragment_media_selection_0".equals(tag)) {
            return new FragmentMediaSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_selection is invalid. Received: " + tag);
        }
        // Ordinal 32 checks the landscape tag before the default one, the reverse of ordinals 9
        // and 16. Example: "layout/fragment_media_settings_bass_treble_0" fails the first test,
        // passes the second and returns FragmentMediaSettingsBassTrebleBindingImpl.
        case  LAYOUT_FRAGMENTMEDIASETTINGSBASSTREBLE: {
          if ("layout-land/fragment_media_settings_bass_treble_0".equals(tag)) {
            return new FragmentMediaSettingsBassTrebleBindingLandImpl(component, view);
          }
          if ("layout/fragment_media_settings_bass_treble_0".equals(tag)) {
            return new FragmentMediaSettingsBassTrebleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_settings_bass_treble is invalid. Received: " + tag);
        }
        // Ordinal 33 also accepts two tags but checks the default one first. Since the strings are
        // distinct, every tag gets the same outcome in either order.
        case  LAYOUT_FRAGMENTMEDIASETTINGSRINGTONEVOLUME: {
          if ("layout/fragment_media_settings_ringtone_volume_0".equals(tag)) {
            return new FragmentMediaSettingsRingtoneVolumeBindingImpl(component, view);
          }
          if ("layout-land/fragment_media_settings_ringtone_volume_0".equals(tag)) {
            return new FragmentMediaSettingsRingtoneVolumeBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_settings_ringtone_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIATUNER: {
          if ("layout/fragment_media_tuner_0".equals(tag)) {
            return new FragmentMediaTunerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_tuner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIATUNERWIDGET: {
          if ("layout/fragment_media_tuner_widget_0".equals(tag)) {
            return new FragmentMediaTunerWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_tuner_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONEXTERNALWIDGET: {
          if ("layout/fragment_navigation_external_widget_0".equals(tag)) {
            return new FragmentNavigationExternalWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_external_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONFINDMYCAR: {
          if ("layout/fragment_navigation_findmycar_0".equals(tag)) {
            return new FragmentNavigationFindmycarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_findmycar is invalid. Received: " + tag);
        }
        // Ordinals 38 and 39 belong to two separate navigation layouts, not a default and
        // landscape pair. Each case accepts exactly one string, and the tag of one is rejected by
        // the other.
        case  LAYOUT_FRAGMENTNAVIGATIONWAZEACTIVEWIDGET: {
          if ("layout/fragment_navigation_waze_active_widget_0".equals(tag)) {
            return new FragmentNavigationWazeActiveWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_waze_active_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONWAZEINACTIVEWIDGET: {
          if ("layout/fragment_navigation_waze_inactive_widget_0".equals(tag)) {
            return new FragmentNavigationWazeInactiveWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_waze_inactive_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONWIDGET: {
          if ("layout/fragment_navigation_widget_0".equals(tag)) {
            return new FragmentNavigationWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWFEATUREINFOPAGE: {
          if ("layout/fragment_new_feature_info_page_0".equals(tag)) {
            return new FragmentNewFeatureInfoPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_feature_info_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOILLEVELWIDGET: {
          if ("layout/fragment_oil_level_widget_0".equals(tag)) {
            return new FragmentOilLevelWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_oil_level_widget is invalid. Received: " + tag);
        }
        // Ordinal 43 accepts two tags. The next ordinal, 44 for fragment_phone_widget, is a
        // different layout with a single tag, and a keypad root passed with that int throws.
        case  LAYOUT_FRAGMENTPHONEKEYPAD: {
          if ("layout-land/fragment_phone_keypad_0".equals(tag)) {
            return new FragmentPhoneKeypadBindingLandImpl(component, view);
          }
          if ("layout/fragment_phone_keypad_0".equals(tag)) {
            return new FragmentPhoneKeypadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_keypad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONEWIDGET: {
          if ("layout/fragment_phone_widget_0".equals(tag)) {
            return new FragmentPhoneWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROUTINGEXTERNALWIDGET: {
          if ("layout/fragment_routing_external_widget_0".equals(tag)) {
            return new FragmentRoutingExternalWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_routing_external_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROUTINGWIDGET: {
          if ("layout/fragment_routing_widget_0".equals(tag)) {
            return new FragmentRoutingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_routing_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHORTCUTS: {
          if ("layout/fragment_shortcuts_0".equals(tag)) {
            return new FragmentShortcutsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shortcuts is invalid. Received: " + tag);
        }
        // Ordinal 48 is separate from 47. A fragment_shortcuts root passed with the
        // fragment_shortcuts_edit int throws here instead of being built as the other class.
        case  LAYOUT_FRAGMENTSHORTCUTSEDIT: {
          if ("layout/fragment_shortcuts_edit_0".equals(tag)) {
            return new FragmentShortcutsEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shortcuts_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSWIDGET: {
          if ("layout/fragment_sms_widget_0".equals(tag)) {
            return new FragmentSmsWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_widget is invalid. Received: " + tag);
        }
        // Ordinal 50 checks the landscape tag first. Its default tag
        // "layout/fragment_warning_light_description_0" is distinct from
        // "layout/warning_lights_fragment_0" at ordinal 80, even though the names are alike.
        case  LAYOUT_FRAGMENTWARNINGLIGHTDESCRIPTION: {
          if ("layout-land/fragment_warning_light_description_0".equals(tag)) {
            return new FragmentWarningLightDescriptionBindingLandImpl(component, view);
          }
          if ("layout/fragment_warning_light_description_0".equals(tag)) {
            return new FragmentWarningLightDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_warning_light_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHERWIDGET: {
          if ("layout/fragment_weather_widget_0".equals(tag)) {
            return new FragmentWeatherWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_widget is invalid. Received: " + tag);
        }
        // Ordinal 52 has two variants, while fragment_widgets_edit at 53 has only the default one.
        // A layout-land/ tag for the edit layout is therefore rejected in the next case.
        case  LAYOUT_FRAGMENTWIDGETS: {
          if ("layout-land/fragment_widgets_0".equals(tag)) {
            return new FragmentWidgetsBindingLandImpl(component, view);
          }
          if ("layout/fragment_widgets_0".equals(tag)) {
            return new FragmentWidgetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_widgets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIDGETSEDIT: {
          if ("layout/fragment_widgets_edit_0".equals(tag)) {
            return new FragmentWidgetsEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_widgets_edit is invalid. Received: " + tag);
        }
        // Ordinal 54, fragment_world_main_menu, is not the same layout as common_world_menu at 9.
        // Each has its own pair of tags, and the tags of one are not accepted by the other.
        case  LAYOUT_FRAGMENTWORLDMAINMENU: {
          if ("layout-land/fragment_world_main_menu_0".equals(tag)) {
            return new FragmentWorldMainMenuBindingLandImpl(component, view);
          }
          if ("layout/fragment_world_main_menu_0".equals(tag)) {
            return new FragmentWorldMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_world_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIATUNERFREQUENCYCOVERTEXT: {
          if ("layout/media_tuner_frequency_cover_text_0".equals(tag)) {
            return new MediaTunerFrequencyCoverTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_tuner_frequency_cover_text is invalid. Received: " + tag);
        }
        // Ordinals 56 and 57 both accept a landscape tag but test the pair in opposite orders. At
        // most one of the two strings can equal a given tag, so neither order can return the wrong
        // class.
        case  LAYOUT_PAGEBUTTONSSHORTCUTS: {
          if ("layout-land/page_buttons_shortcuts_0".equals(tag)) {
            return new PageButtonsShortcutsBindingLandImpl(component, view);
          }
          if ("layout/page_buttons_shortcuts_0".equals(tag)) {
            return new PageButtonsShortcutsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_buttons_shortcuts is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEBUTTONSWIDGETS: {
          if ("layout/page_buttons_widgets_0".equals(tag)) {
            return new PageButtonsWidgetsBindingImpl(component, view);
          }
          if ("layout-land/page_buttons_widgets_0".equals(tag)) {
            return new PageButtonsWidgetsBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_buttons_widgets is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSBALANCEFADER: {
          if ("layout/settings_balancefader_0".equals(tag)) {
            return new SettingsBalancefaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_balancefader is invalid. Received: " + tag);
        }
        case  LAYOUT_TUNERSEEKBARANDCONTROLS: {
          if ("layout/tuner_seekbar_and_controls_0".equals(tag)) {
            return new TunerSeekbarAndControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tuner_seekbar_and_controls is invalid. Received: " + tag);
        }
        // Ordinal 60 is one of the two vehicle_drivingeco layouts that accept a landscape tag. The
        // other is ordinal 63; the remaining ones from 61 to 67 accept only the default tag.
        case  LAYOUT_VEHICLEDRIVINGECOCOACHINGDATA: {
          if ("layout/vehicle_drivingeco_coaching_data_0".equals(tag)) {
            return new VehicleDrivingecoCoachingDataBindingImpl(component, view);
          }
          if ("layout-land/vehicle_drivingeco_coaching_data_0".equals(tag)) {
            return new VehicleDrivingecoCoachingDataBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_coaching_data is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDRIVINGECOFREEDISTANCEDETAILS: {
          if ("layout/vehicle_drivingeco_freedistancedetails_0".equals(tag)) {
            return new VehicleDrivingecoFreedistancedetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_freedistancedetails is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDRIVINGECOMAIN: {
          if ("layout/vehicle_drivingeco_main_0".equals(tag)) {
            return new VehicleDrivingecoMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_main is invalid. Received: " + tag);
        }
        // Ordinal 63 has two variants, while the two_lines_item layout at 64 has only one. The tag
        // string includes "two_lines", so the two layouts can't be confused even though one name
        // contains the other's words.
        case  LAYOUT_VEHICLEDRIVINGECOSCOREDETAILITEM: {
          if ("layout/vehicle_drivingeco_score_detail_item_0".equals(tag)) {
            return new VehicleDrivingecoScoreDetailItemBindingImpl(component, view);
          }
          if ("layout-land/vehicle_drivingeco_score_detail_item_0".equals(tag)) {
            return new VehicleDrivingecoScoreDetailItemBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_score_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDRIVINGECOSCOREDETAILTWOLINESITEM: {
          if ("layout/vehicle_drivingeco_score_detail_two_lines_item_0".equals(tag)) {
            return new VehicleDrivingecoScoreDetailTwoLinesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_score_detail_two_lines_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDRIVINGECOSELECTION: {
          if ("layout/vehicle_drivingeco_selection_0".equals(tag)) {
            return new VehicleDrivingecoSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDRIVINGECOSHAREPICTURE: {
          if ("layout/vehicle_drivingeco_share_picture_0".equals(tag)) {
            return new VehicleDrivingecoSharePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_share_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDRIVINGECOTOTALSCOREDETAILS: {
          if ("layout/vehicle_drivingeco_totalscoredetails_0".equals(tag)) {
            return new VehicleDrivingecoTotalscoredetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_drivingeco_totalscoredetails is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEPARKASSIST: {
          if ("layout/vehicle_park_assist_0".equals(tag)) {
            return new VehicleParkAssistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_park_assist is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLERPMFUEL: {
          if ("layout/vehicle_rpm_fuel_0".equals(tag)) {
            return new VehicleRpmFuelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_rpm_fuel is invalid. Received: " + tag);
        }
        // Ordinals 70 to 76 are seven separate trip report layouts. Ordinal 70 accepts only
        // "layout/vehicle_trip_report_0" and rejects, for example,
        // "layout/vehicle_trip_report_overlay_0", which belongs to 74.
        case  LAYOUT_VEHICLETRIPREPORT: {
          if ("layout/vehicle_trip_report_0".equals(tag)) {
            return new VehicleTripReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLETRIPREPORTDRIVINGECODISTANCE: {
          if ("layout/vehicle_trip_report_driving_eco_distance_0".equals(tag)) {
            return new VehicleTripReportDrivingEcoDistanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report_driving_eco_distance is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLETRIPREPORTDRIVINGECOMODE: {
          if ("layout/vehicle_trip_report_driving_eco_mode_0".equals(tag)) {
            return new VehicleTripReportDrivingEcoModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report_driving_eco_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLETRIPREPORTDRIVINGECOSCORE: {
          if ("layout/vehicle_trip_report_driving_eco_score_0".equals(tag)) {
            return new VehicleTripReportDrivingEcoScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report_driving_eco_score is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLETRIPREPORTOVERLAY: {
          if ("layout/vehicle_trip_report_overlay_0".equals(tag)) {
            return new VehicleTripReportOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLETRIPREPORTSTOPSTARTINFO: {
          if ("layout/vehicle_trip_report_stop_start_info_0".equals(tag)) {
            return new VehicleTripReportStopStartInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report_stop_start_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLETRIPREPORTSTOPSTARTRESULT: {
          if ("layout/vehicle_trip_report_stop_start_result_0".equals(tag)) {
            return new VehicleTripReportStopStartResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_trip_report_stop_start_result is invalid. Received: " + tag);
        }
        // Ordinals 77 and 78 differ only in their last word. An individual-status root passed with
        // the global int throws rather than being built as VehicleWheelStatusGlobalBindingImpl.
        case  LAYOUT_VEHICLEWHEELSTATUSGLOBAL: {
          if ("layout/vehicle_wheel_status_global_0".equals(tag)) {
            return new VehicleWheelStatusGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_wheel_status_global is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEWHEELSTATUSINDIVIDUAL: {
          if ("layout/vehicle_wheel_status_individual_0".equals(tag)) {
            return new VehicleWheelStatusIndividualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_wheel_status_individual is invalid. Received: " + tag);
        }
        case  LAYOUT_VOLUMEVIEW: {
          if ("layout/volume_view_0".equals(tag)) {
            return new VolumeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for volume_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WARNINGLIGHTSFRAGMENT: {
          if ("layout/warning_lights_fragment_0".equals(tag)) {
            return new WarningLightsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warning_lights_fragment is invalid. Received: " + tag);
        }
        // with_backbutton (81) and without_backbutton (82) differ only in the middle word, and
        // comparing whole strings keeps them apart.
        case  LAYOUT_WEBVIEWWITHBACKBUTTON: {
          if ("layout/webview_with_backbutton_0".equals(tag)) {
            return new WebviewWithBackbuttonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_with_backbutton is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWWITHOUTBACKBUTTON: {
          if ("layout/webview_without_backbutton_0".equals(tag)) {
            return new WebviewWithoutBackbuttonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_without_backbutton is invalid. Received: " + tag);
        }
        // Ordinal 83, the last case, accepts a default and a landscape tag. Like every case above,
        // it either returns a binding or throws, so no known ordinal ever leaves the switch
        // normally.
        case  LAYOUT_WIDGETLISTCONTAINER: {
          if ("layout/widgetlist_container_0".equals(tag)) {
            return new WidgetlistContainerBindingImpl(component, view);
          }
          if ("layout-land/widgetlist_container_0".equals(tag)) {
            return new WidgetlistContainerBindingLandImpl(component, view);
          }
          // A tag that matches neither string, for example one with a different folder prefix,
          // ends up here with the received value in the message.
          throw new IllegalArgumentException("The tag for widgetlist_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the ordinal was 0, meaning the int has no entry in
    // INTERNAL_LAYOUT_ID_LOOKUP. For this mapper, null here means "not one of this mapper's
    // layouts", never "bad tag".
    return null;
  }

  /**
   * Array form for content with several root views. A null or empty array returns null. For a
   * known int, only views[0] must carry a tag, and a null tag throws RuntimeException. The switch
   * below has no case labels, so every input that passes the tag check still returns null: none of
   * this mapper's layouts is built through this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method. An int with no entry gives 0, which skips the tag
    // read and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags on views[1] onward are never looked at.
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout whose first view has no tag throws before the
      // switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, control leaves the switch at once for any ordinal and falls to the
      // final return.
      switch(localizedLayoutId) {
      }
    }
    // Every path that doesn't throw ends here or at the early return, so this method returns null
    // for every argument.
    return null;
  }

  /**
   * Turns a full tag string into the R.layout value of its layout, the reverse of the tag
   * comparison in getDataBinder. Both "layout/dialog_warning_0" and "layout-land/dialog_warning_0"
   * give R.layout.dialog_warning. Feeding that int and the view back into getDataBinder then picks
   * the matching variant. A null tag gives 0, and so does a string with no entry, such as
   * "dialog_warning" without its prefix and suffix.
   */
  @Override
  public int getLayoutId(String tag) {
    // No null key is ever put, so the lookup would also end in 0. This test just returns 0
    // directly without consulting the map.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. Unboxing that null would throw
    // NullPointerException, so it is tested before being returned as an int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for localId in InnerBrLookup. For example, 47 gives "model" and 0
   * gives "_all". Any id outside 0 to 107 gives null, because SparseArray.get returns null for a
   * missing key and no fallback is applied.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Unlike getLayoutId, there is no default: the null from a missing key goes straight back to
    // the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call. It holds a new androidx baseAdapters
   * DataBinderMapperImpl, which is the only dependency this mapper lists.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created per call, so the mappers returned by two calls are not the same
    // object.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table read only by convertBrIdToString. As a static nested class it is
   * initialized on the first access to sKeys, so its 108 puts run then and not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 108 equals the number of entries, with keys running from 0 to 107 without gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(108);

    static {
      // Key 0 maps to "_all", the only name starting with an underscore. The other 107 names
      // follow in ASCII order of their spelling, with uppercase before lowercase, on consecutive
      // keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "amRadio");
      sKeys.put(2, "artWork");
      sKeys.put(3, "artWorkDrawable");
      sKeys.put(4, "auxInputLevel");
      sKeys.put(5, "backgroundImage");
      // bottomLeftDeletable (6) and isBottomLeftDeletable (37) are separate keys with separate
      // names. The "is" prefix makes a different string, and a different string gets a different
      // id.
      sKeys.put(6, "bottomLeftDeletable");
      sKeys.put(7, "bottomMiddleDeletable");
      sKeys.put(8, "bottomRightDeletable");
      sKeys.put(9, "centerDrawable");
      sKeys.put(10, "clickHandler");
      sKeys.put(11, "configCallbacks");
      sKeys.put(12, "configuredWidgets");
      sKeys.put(13, "coverAvailable");
      sKeys.put(14, "currentArtist");
      sKeys.put(15, "currentProgressText");
      sKeys.put(16, "currentTrackLength");
      sKeys.put(17, "currentTrackLengthText");
      sKeys.put(18, "currentTrackName");
      sKeys.put(19, "currentTrackProgress");
      sKeys.put(20, "currentlyEditing");
      sKeys.put(21, "defaultArtwork");
      sKeys.put(22, "digitalRadio");
      sKeys.put(23, "empty");
      sKeys.put(24, "foregroundImage");
      sKeys.put(25, "frequency");
      sKeys.put(26, "fuelModel");
      sKeys.put(27, "gaugeProgress");
      sKeys.put(28, "gpsenabled");
      sKeys.put(29, "gpssearching");
      sKeys.put(30, "guidanceActive");
      sKeys.put(31, "handler");
      sKeys.put(32, "hasNoWidgetOnLeft");
      sKeys.put(33, "hasNoWidgetOnRight");
      sKeys.put(34, "hasTwoWidgetsOnLeft");
      sKeys.put(35, "hasTwoWidgetsOnRight");
      // The key numbers carry no meaning of their own: invertedVolumeLevelPercentageToShow is 36
      // and volumeLevelPercentage is 99, placed purely by where each name falls in the sort order.
      sKeys.put(36, "invertedVolumeLevelPercentageToShow");
      sKeys.put(37, "isBottomLeftDeletable");
      sKeys.put(38, "isBottomLeftEmpty");
      sKeys.put(39, "isBottomRightDeletable");
      sKeys.put(40, "isBottomRightEmpty");
      sKeys.put(41, "isShowingArtwork");
      sKeys.put(42, "isTopLeftDeletable");
      sKeys.put(43, "isTopLeftEmpty");
      sKeys.put(44, "isTopRightDeletable");
      sKeys.put(45, "isTopRightEmpty");
      sKeys.put(46, "mainText");
      sKeys.put(47, "model");
      sKeys.put(48, "mutableModel");
      sKeys.put(49, "needleImage");
      sKeys.put(50, "needleRotation");
      sKeys.put(51, "overlayTitle");
      sKeys.put(52, "pageEmpty");
      sKeys.put(53, "pageFull");
      sKeys.put(54, "paused");
      sKeys.put(55, "position");
      // The digits in the names don't match the keys: presetButton1 to presetButton6 take keys 56
      // to 61 because of their sorted position.
      sKeys.put(56, "presetButton1");
      sKeys.put(57, "presetButton2");
      sKeys.put(58, "presetButton3");
      sKeys.put(59, "presetButton4");
      sKeys.put(60, "presetButton5");
      sKeys.put(61, "presetButton6");
      sKeys.put(62, "progressBackgroundImage");
      sKeys.put(63, "radioEnabled");
      sKeys.put(64, "repeatModeActivated");
      sKeys.put(65, "repeatModeEnabled");
      sKeys.put(66, "searchButtonIcon");
      sKeys.put(67, "searchEnabled");
      sKeys.put(68, "seekBarMax");
      sKeys.put(69, "seekBarProgress");
      sKeys.put(70, "seekingEnabled");
      sKeys.put(71, "shortcutCallbacks");
      sKeys.put(72, "shortcutEditModeActive");
      sKeys.put(73, "shortcutViewModels");
      sKeys.put(74, "shortcutsPageViewModel");
      sKeys.put(75, "shortcutsPageViewModels");
      sKeys.put(76, "showLaneHeader");
      sKeys.put(77, "shuffleModeActivated");
      sKeys.put(78, "shuffleModeEnabled");
      sKeys.put(79, "size");
      sKeys.put(80, "source");
      sKeys.put(81, "sourceIcon");
      sKeys.put(82, "startAngle");
      sKeys.put(83, "stationListAdapter");
      sKeys.put(84, "stationListHandler");
      sKeys.put(85, "stationName");
      sKeys.put(86, "stationNameAvailable");
      sKeys.put(87, "stationPresetNumber");
      sKeys.put(88, "subText");
      sKeys.put(89, "swipeAngle");
      sKeys.put(90, "taStatus");
      sKeys.put(91, "textInformation");
      sKeys.put(92, "textInformationAvailable");
      sKeys.put(93, "topLeftDeletable");
      sKeys.put(94, "topMiddleDeletable");
      sKeys.put(95, "topRightDeletable");
      sKeys.put(96, "tripReportViewModel");
      sKeys.put(97, "viewmodel");
      sKeys.put(98, "volumeIconRes");
      sKeys.put(99, "volumeLevelPercentage");
      sKeys.put(100, "widgetCallbacks");
      sKeys.put(101, "widgetEditModeActive");
      sKeys.put(102, "widgetViewModels");
      sKeys.put(103, "widgetsPageViewModel");
      sKeys.put(104, "widgetsPageViewModels");
      sKeys.put(105, "worldMainMenuViewModel");
      sKeys.put(106, "worldMenuItem");
      // Last entry, key 107. Ids from 108 up return null from convertBrIdToString.
      sKeys.put(107, "worldMenuViewModel");
    }
  }

  /**
   * Holds the tag-to-int table read only by getLayoutId. Its keys are the same full tag strings
   * that getDataBinder compares against. There are 96 entries: one default tag for each of the 83
   * layouts, plus 13 landscape tags that each map to the same R.layout value as their default tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 96 matches the number of puts below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(96);

    static {
      // The key is the whole tag, including the "layout/" folder prefix and the "_0" ending. A
      // lookup has to pass exactly this text to get the layout's int.
      sKeys.put("layout/activity_country_selection_0", R.layout.activity_country_selection);
      sKeys.put("layout/activity_eula_0", R.layout.activity_eula);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_legal_mentions_0", R.layout.activity_legal_mentions);
      sKeys.put("layout/base_gauge_0", R.layout.base_gauge);
      sKeys.put("layout/base_gauge_center_0", R.layout.base_gauge_center);
      sKeys.put("layout/common_list_0", R.layout.common_list);
      sKeys.put("layout/common_shortcut_tile_0", R.layout.common_shortcut_tile);
      sKeys.put("layout/common_world_menu_0", R.layout.common_world_menu);
      // The landscape tag maps to the same R.layout.common_world_menu as line above it. So
      // getLayoutId returns one int for either root, and getDataBinder then uses the tag to pick
      // CommonWorldMenuBindingLandImpl or CommonWorldMenuBindingImpl.
      sKeys.put("layout-land/common_world_menu_0", R.layout.common_world_menu);
      sKeys.put("layout/common_world_menu_item_0", R.layout.common_world_menu_item);
      sKeys.put("layout/container_dummy_seekbar_0", R.layout.container_dummy_seekbar);
      sKeys.put("layout/container_media_player_artwork_trackinfo_0", R.layout.container_media_player_artwork_trackinfo);
      sKeys.put("layout/container_media_player_seekbar_0", R.layout.container_media_player_seekbar);
      sKeys.put("layout/container_media_player_trackinfo_0", R.layout.container_media_player_trackinfo);
      sKeys.put("layout/container_media_widget_blurred_artwork_0", R.layout.container_media_widget_blurred_artwork);
      sKeys.put("layout/dialog_warning_0", R.layout.dialog_warning);
      sKeys.put("layout-land/dialog_warning_0", R.layout.dialog_warning);
      sKeys.put("layout/fragment_agenda_widget_0", R.layout.fragment_agenda_widget);
      sKeys.put("layout/fragment_aux_widget_0", R.layout.fragment_aux_widget);
      sKeys.put("layout/fragment_base_gauge_widget_0", R.layout.fragment_base_gauge_widget);
      sKeys.put("layout/fragment_contact_address_0", R.layout.fragment_contact_address);
      sKeys.put("layout/fragment_driving_eco_widget_0", R.layout.fragment_driving_eco_widget);
      sKeys.put("layout/fragment_engine_temperature_widget_0", R.layout.fragment_engine_temperature_widget);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_media_aux_0", R.layout.fragment_media_aux);
      sKeys.put("layout/fragment_media_browsing_common_list_0", R.layout.fragment_media_browsing_common_list);
      sKeys.put("layout/fragment_media_category_browsing_common_list_0", R.layout.fragment_media_category_browsing_common_list);
      sKeys.put("layout/fragment_media_current_source_0", R.layout.fragment_media_current_source);
      sKeys.put("layout/fragment_media_external_sources_0", R.layout.fragment_media_external_sources);
      sKeys.put("layout/fragment_media_media_storage_widget_0", R.layout.fragment_media_media_storage_widget);
      sKeys.put("layout/fragment_media_player_0", R.layout.fragment_media_player);
      sKeys.put("layout/fragment_media_selection_0", R.layout.fragment_media_selection);
      // The landscape entry is put before the default one here, matching the order of the checks
      // at ordinal 32. Both keys are distinct, so the order of the puts doesn't change any lookup.
      sKeys.put("layout-land/fragment_media_settings_bass_treble_0", R.layout.fragment_media_settings_bass_treble);
      sKeys.put("layout/fragment_media_settings_bass_treble_0", R.layout.fragment_media_settings_bass_treble);
      sKeys.put("layout/fragment_media_settings_ringtone_volume_0", R.layout.fragment_media_settings_ringtone_volume);
      sKeys.put("layout-land/fragment_media_settings_ringtone_volume_0", R.layout.fragment_media_settings_ringtone_volume);
      sKeys.put("layout/fragment_media_tuner_0", R.layout.fragment_media_tuner);
      sKeys.put("layout/fragment_media_tuner_widget_0", R.layout.fragment_media_tuner_widget);
      sKeys.put("layout/fragment_navigation_external_widget_0", R.layout.fragment_navigation_external_widget);
      sKeys.put("layout/fragment_navigation_findmycar_0", R.layout.fragment_navigation_findmycar);
      sKeys.put("layout/fragment_navigation_waze_active_widget_0", R.layout.fragment_navigation_waze_active_widget);
      sKeys.put("layout/fragment_navigation_waze_inactive_widget_0", R.layout.fragment_navigation_waze_inactive_widget);
      sKeys.put("layout/fragment_navigation_widget_0", R.layout.fragment_navigation_widget);
      sKeys.put("layout/fragment_new_feature_info_page_0", R.layout.fragment_new_feature_info_page);
      sKeys.put("layout/fragment_oil_level_widget_0", R.layout.fragment_oil_level_widget);
      sKeys.put("layout-land/fragment_phone_keypad_0", R.layout.fragment_phone_keypad);
      sKeys.put("layout/fragment_phone_keypad_0", R.layout.fragment_phone_keypad);
      sKeys.put("layout/fragment_phone_widget_0", R.layout.fragment_phone_widget);
      sKeys.put("layout/fragment_routing_external_widget_0", R.layout.fragment_routing_external_widget);
      sKeys.put("layout/fragment_routing_widget_0", R.layout.fragment_routing_widget);
      sKeys.put("layout/fragment_shortcuts_0", R.layout.fragment_shortcuts);
      sKeys.put("layout/fragment_shortcuts_edit_0", R.layout.fragment_shortcuts_edit);
      sKeys.put("layout/fragment_sms_widget_0", R.layout.fragment_sms_widget);
      sKeys.put("layout-land/fragment_warning_light_description_0", R.layout.fragment_warning_light_description);
      sKeys.put("layout/fragment_warning_light_description_0", R.layout.fragment_warning_light_description);
      sKeys.put("layout/fragment_weather_widget_0", R.layout.fragment_weather_widget);
      sKeys.put("layout-land/fragment_widgets_0", R.layout.fragment_widgets);
      sKeys.put("layout/fragment_widgets_0", R.layout.fragment_widgets);
      sKeys.put("layout/fragment_widgets_edit_0", R.layout.fragment_widgets_edit);
      sKeys.put("layout-land/fragment_world_main_menu_0", R.layout.fragment_world_main_menu);
      sKeys.put("layout/fragment_world_main_menu_0", R.layout.fragment_world_main_menu);
      sKeys.put("layout/media_tuner_frequency_cover_text_0", R.layout.media_tuner_frequency_cover_text);
      sKeys.put("layout-land/page_buttons_shortcuts_0", R.layout.page_buttons_shortcuts);
      sKeys.put("layout/page_buttons_shortcuts_0", R.layout.page_buttons_shortcuts);
      sKeys.put("layout/page_buttons_widgets_0", R.layout.page_buttons_widgets);
      sKeys.put("layout-land/page_buttons_widgets_0", R.layout.page_buttons_widgets);
      sKeys.put("layout/settings_balancefader_0", R.layout.settings_balancefader);
      sKeys.put("layout/tuner_seekbar_and_controls_0", R.layout.tuner_seekbar_and_controls);
      sKeys.put("layout/vehicle_drivingeco_coaching_data_0", R.layout.vehicle_drivingeco_coaching_data);
      sKeys.put("layout-land/vehicle_drivingeco_coaching_data_0", R.layout.vehicle_drivingeco_coaching_data);
      sKeys.put("layout/vehicle_drivingeco_freedistancedetails_0", R.layout.vehicle_drivingeco_freedistancedetails);
      sKeys.put("layout/vehicle_drivingeco_main_0", R.layout.vehicle_drivingeco_main);
      sKeys.put("layout/vehicle_drivingeco_score_detail_item_0", R.layout.vehicle_drivingeco_score_detail_item);
      sKeys.put("layout-land/vehicle_drivingeco_score_detail_item_0", R.layout.vehicle_drivingeco_score_detail_item);
      sKeys.put("layout/vehicle_drivingeco_score_detail_two_lines_item_0", R.layout.vehicle_drivingeco_score_detail_two_lines_item);
      sKeys.put("layout/vehicle_drivingeco_selection_0", R.layout.vehicle_drivingeco_selection);
      sKeys.put("layout/vehicle_drivingeco_share_picture_0", R.layout.vehicle_drivingeco_share_picture);
      sKeys.put("layout/vehicle_drivingeco_totalscoredetails_0", R.layout.vehicle_drivingeco_totalscoredetails);
      sKeys.put("layout/vehicle_park_assist_0", R.layout.vehicle_park_assist);
      sKeys.put("layout/vehicle_rpm_fuel_0", R.layout.vehicle_rpm_fuel);
      sKeys.put("layout/vehicle_trip_report_0", R.layout.vehicle_trip_report);
      sKeys.put("layout/vehicle_trip_report_driving_eco_distance_0", R.layout.vehicle_trip_report_driving_eco_distance);
      sKeys.put("layout/vehicle_trip_report_driving_eco_mode_0", R.layout.vehicle_trip_report_driving_eco_mode);
      sKeys.put("layout/vehicle_trip_report_driving_eco_score_0", R.layout.vehicle_trip_report_driving_eco_score);
      sKeys.put("layout/vehicle_trip_report_overlay_0", R.layout.vehicle_trip_report_overlay);
      sKeys.put("layout/vehicle_trip_report_stop_start_info_0", R.layout.vehicle_trip_report_stop_start_info);
      sKeys.put("layout/vehicle_trip_report_stop_start_result_0", R.layout.vehicle_trip_report_stop_start_result);
      sKeys.put("layout/vehicle_wheel_status_global_0", R.layout.vehicle_wheel_status_global);
      sKeys.put("layout/vehicle_wheel_status_individual_0", R.layout.vehicle_wheel_status_individual);
      sKeys.put("layout/volume_view_0", R.layout.volume_view);
      sKeys.put("layout/warning_lights_fragment_0", R.layout.warning_lights_fragment);
      sKeys.put("layout/webview_with_backbutton_0", R.layout.webview_with_backbutton);
      sKeys.put("layout/webview_without_backbutton_0", R.layout.webview_without_backbutton);
      sKeys.put("layout/widgetlist_container_0", R.layout.widgetlist_container);
      // Last of the 96 entries. A tag missing from this table gives 0 from getLayoutId, even if
      // getDataBinder would accept that tag.
      sKeys.put("layout-land/widgetlist_container_0", R.layout.widgetlist_container);
    }
  }
}
