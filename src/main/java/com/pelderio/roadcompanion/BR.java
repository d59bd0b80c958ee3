/*
 * Gives each bindable property or binding variable name a fixed int id for the androidx data
 * binding library. The 108 names are in ASCII order with _all first and are numbered densely from
 * 0 to 107, so inserting a name shifts every id after it. These are compile-time constants, so
 * other classes compiled against them carry copies of the values and must be rebuilt whenever the
 * numbering changes.
 */
package com.pelderio.roadcompanion;

public class BR {
  /**
   * Id 0 is the one data binding treats as a change to every property of an observable, rather
   * than to one named property.
   */
  public static final int _all = 0;

  /**
   * Ids follow spelling, not meaning: amRadio (1) and digitalRadio (22) are far apart only because
   * of sorting.
   */
  public static final int amRadio = 1;

  public static final int artWork = 2;

  public static final int artWorkDrawable = 3;

  public static final int auxInputLevel = 4;

  public static final int backgroundImage = 5;

  /**
   * bottomLeftDeletable (6) and isBottomLeftDeletable (37) are separate ids, so a change notified
   * on one does not refresh bindings that read the other.
   */
  public static final int bottomLeftDeletable = 6;

  public static final int bottomMiddleDeletable = 7;

  public static final int bottomRightDeletable = 8;

  public static final int centerDrawable = 9;

  public static final int clickHandler = 10;

  public static final int configCallbacks = 11;

  public static final int configuredWidgets = 12;

  public static final int coverAvailable = 13;

  public static final int currentArtist = 14;

  public static final int currentProgressText = 15;

  public static final int currentTrackLength = 16;

  public static final int currentTrackLengthText = 17;

  public static final int currentTrackName = 18;

  public static final int currentTrackProgress = 19;

  public static final int currentlyEditing = 20;

  public static final int defaultArtwork = 21;

  public static final int digitalRadio = 22;

  public static final int empty = 23;

  public static final int foregroundImage = 24;

  public static final int frequency = 25;

  public static final int fuelModel = 26;

  public static final int gaugeProgress = 27;

  /**
   * Binding matches names exactly, so the all-lower-case gpsenabled and gpssearching must be used
   * as spelled here.
   */
  public static final int gpsenabled = 28;

  public static final int gpssearching = 29;

  public static final int guidanceActive = 30;

  public static final int handler = 31;

  public static final int hasNoWidgetOnLeft = 32;

  public static final int hasNoWidgetOnRight = 33;

  public static final int hasTwoWidgetsOnLeft = 34;

  public static final int hasTwoWidgetsOnRight = 35;

  public static final int invertedVolumeLevelPercentageToShow = 36;

  public static final int isBottomLeftDeletable = 37;

  public static final int isBottomLeftEmpty = 38;

  public static final int isBottomRightDeletable = 39;

  public static final int isBottomRightEmpty = 40;

  public static final int isShowingArtwork = 41;

  public static final int isTopLeftDeletable = 42;

  public static final int isTopLeftEmpty = 43;

  public static final int isTopRightDeletable = 44;

  public static final int isTopRightEmpty = 45;

  public static final int mainText = 46;

  public static final int model = 47;

  public static final int mutableModel = 48;

  public static final int needleImage = 49;

  public static final int needleRotation = 50;

  public static final int overlayTitle = 51;

  public static final int pageEmpty = 52;

  public static final int pageFull = 53;

  public static final int paused = 54;

  public static final int position = 55;

  /**
   * The six preset buttons take consecutive ids 56 to 61, so while this order holds, button n maps
   * to presetButton1 + n - 1. For example, n = 3 gives 58.
   */
  public static final int presetButton1 = 56;

  public static final int presetButton2 = 57;

  public static final int presetButton3 = 58;

  public static final int presetButton4 = 59;

  public static final int presetButton5 = 60;

  public static final int presetButton6 = 61;

  public static final int progressBackgroundImage = 62;

  public static final int radioEnabled = 63;

  public static final int repeatModeActivated = 64;

  public static final int repeatModeEnabled = 65;

  public static final int searchButtonIcon = 66;

  public static final int searchEnabled = 67;

  public static final int seekBarMax = 68;

  public static final int seekBarProgress = 69;

  public static final int seekingEnabled = 70;

  public static final int shortcutCallbacks = 71;

  public static final int shortcutEditModeActive = 72;

  /**
   * shortcutViewModels (73) sorts before shortcutsPageViewModel (74) because upper-case V precedes
   * lower-case s in ASCII. The same rule puts currentTrackProgress (19) before currentlyEditing
   * (20).
   */
  public static final int shortcutViewModels = 73;

  public static final int shortcutsPageViewModel = 74;

  public static final int shortcutsPageViewModels = 75;

  public static final int showLaneHeader = 76;

  public static final int shuffleModeActivated = 77;

  public static final int shuffleModeEnabled = 78;

  public static final int size = 79;

  public static final int source = 80;

  public static final int sourceIcon = 81;

  public static final int startAngle = 82;

  public static final int stationListAdapter = 83;

  public static final int stationListHandler = 84;

  public static final int stationName = 85;

  public static final int stationNameAvailable = 86;

  public static final int stationPresetNumber = 87;

  public static final int subText = 88;

  public static final int swipeAngle = 89;

  public static final int taStatus = 90;

  public static final int textInformation = 91;

  public static final int textInformationAvailable = 92;

  public static final int topLeftDeletable = 93;

  public static final int topMiddleDeletable = 94;

  public static final int topRightDeletable = 95;

  public static final int tripReportViewModel = 96;

  /**
   * The lower-case viewmodel is an id of its own, distinct from model, mutableModel and every name
   * ending in ViewModel.
   */
  public static final int viewmodel = 97;

  public static final int volumeIconRes = 98;

  public static final int volumeLevelPercentage = 99;

  public static final int widgetCallbacks = 100;

  public static final int widgetEditModeActive = 101;

  public static final int widgetViewModels = 102;

  public static final int widgetsPageViewModel = 103;

  public static final int widgetsPageViewModels = 104;

  public static final int worldMainMenuViewModel = 105;

  public static final int worldMenuItem = 106;

  /**
   * This is the highest id. A new name that sorts after it would take 108 without shifting any
   * other id.
   */
  public static final int worldMenuViewModel = 107;
}
