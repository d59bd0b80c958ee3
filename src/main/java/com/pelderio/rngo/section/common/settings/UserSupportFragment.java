/*
 * Builds a support screen that lists device, app, network, memory, volume, language,
 * text-to-speech, vehicle and head-unit session details, and lets the user email them together
 * with the buffered app log. onCreateView binds the text views and marks a speech-engine check as
 * pending. onResume refills every line from Android system services, app preferences and the
 * session model, starts that check once per created view, and registers a speed listener that
 * onPause removes. The mail button writes the shown lines plus the buffered log into a cache file
 * and offers it through a chooser via a content URI. Any positive vehicle speed leaves the screen.
 */
package com.pelderio.rngo.section.common.settings;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.pelderio.rngo.logging.BufferedLogger;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.version.VersionTracker;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each label is built by joining a localized caption, ": " and a raw value, which the suppressed
 * lint check would otherwise flag. The view fields are bound in onCreateView, filled in onResume
 * and read back by createLogFile.
 */
@SuppressLint("SetTextI18n")
public class UserSupportFragment extends SectionFragment
{
   private static final String TAG = "RC-" + UserSupportFragment.class.getSimpleName();
   /**
    * Platform line separator, so the exported report uses the device's own line endings.
    */
   private static final String LINE_SEPARATOR = System.getProperty("line.separator");
   /**
    * A new instance is made per view in onCreateView; the same instance must reach both register
    * in onResume and unregister in onPause so the pair matches.
    */
   private VehicleDataEventListener speedListener;
   private TextView deviceBrandText;
   private TextView deviceText;
   private TextView osVersionText;
   private TextView appVersionText;
   private TextView internetText;
   private TextView freeMemoryText;
   private TextView volumeText;
   private TextView systemLanguageText;
   private TextView ttsText;
   private TextView vehicleTypeText;
   private TextView vinText;
   private TextView radioCanSwText, radioMmSwText, radioHwSwText, radioApiText, bluetoothText;
   private TextView sessionStatusText;
   private TintableImageButton mailButton;

   /**
    * True from view creation until onResume has launched the speech-data check, so the check runs
    * once per view rather than on every resume.
    */
   private boolean ttsCheckPending;
   /**
    * Used only to read the default engine name; each instance's init callback shuts it down.
    */
   private TextToSpeech tts;
   /**
    * Built once per fragment in onCreate, so it survives view recreation; a null email from it
    * disables the mail button.
    */
   private CountryDirectory supportInfo;

   /**
    * Maps the stored vehicle id to a localized type name, with two ids sharing one name through
    * the fall-through. Any id without its own case uses the name of the session's CAN
    * configuration instead, or the short empty string when there is no session config or no CAN
    * configuration.
    */
   private String vehicleTypeName(AppPreferences.VehicleId vehicleId)
   {
      int resourceId;

      switch (vehicleId)
      {
      case X98:
         resourceId = R.string.vehicletype_clio;
         break;
      case X62:
         resourceId = R.string.vehicletype_master;
         break;
      case XJI:
         /* FALL THROUGH */
      case X52:
         resourceId = R.string.vehicletype_sandero;
         break;
      case X07:
         resourceId = R.string.vehicletype_twingo;
         break;
      case X82:
         resourceId = R.string.vehicletype_trafic;
         break;
      case X92:
         resourceId = R.string.vehicletype_lodgy;
         break;
      case X67:
         resourceId = R.string.vehicletype_dokker;
         break;
      case X87:
         resourceId = R.string.vehicletype_captur;
         break;
      case X61:
         resourceId = R.string.vehicletype_kangoo;
         break;
      default:
         SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
         String vehicleName = null;
         if (sessionConfig != null && sessionConfig.getVehicleCANConfiguration() != null)
         {
            vehicleName = sessionConfig.getVehicleCANConfiguration().name();
         }

         // Returning here is required because resourceId is never assigned on this path, so the
         // final getString could not compile with it.
         return vehicleName == null ? getString(R.string.common_emptystring_short) : vehicleName;
      }
      return getString(resourceId);
   }

   private String connectionStatusName()
   {
      return SessionFacade.getSessionModel().currentConnectionStatus().name();
   }

   private String internetStatus()
   {
      // Reports activated only when an active network exists and says it is connected; no active
      // network gives deactivated.
      Context context = getActivity().getApplicationContext();
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      return getString(activeNetwork != null && activeNetwork.isConnected() ? R.string.settings_app_userassistance_activated : R.string.settings_userassistance_deactivated);
   }

   private String freeMemory()
   {
      Context context = getActivity().getApplicationContext();
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

      activityManager.getMemoryInfo(memoryInfo);
      // Integer division by 1048576 (1024 × 1024) turns bytes into whole megabytes and truncates:
      // 3,221,225,472 bytes gives 3072, and 1,572,864 bytes gives 1.
      long availMegs = memoryInfo.availMem / 1048576L;

      return StringUtils.wrapWithDirectionMark(StringUtils.formatLocalized(getString(R.string.settings_app_userassistance_common_megabyte), availMegs), true);
   }

   /**
    * Calls sessionConfig() again for each read; a null config and a null version both yield the
    * short empty string. The radio and VIN accessors below follow the same pattern with string
    * fields.
    */
   private String apiVersion()
   {
      if (sessionConfig() != null)
      {
         String apiVersion = sessionConfig().getApiVersion() == null ? null : sessionConfig().getApiVersion().toString();
         return apiVersion == null ? getString(R.string.common_emptystring_short) : apiVersion;
      }
      return getString(R.string.common_emptystring_short);
   }

   private String radioCanSwVersion()
   {
      if (sessionConfig() != null)
      {
         String radioCanVersion = sessionConfig().getRadioCanSwVersion();
         return radioCanVersion == null ? getString(R.string.common_emptystring_short) : radioCanVersion;
      }
      return getString(R.string.common_emptystring_short);
   }

   private String radioHwVersion()
   {
      if (sessionConfig() != null)
      {
         String radioHwVersion = sessionConfig().getRadioHwVersion();
         return radioHwVersion == null ? getString(R.string.common_emptystring_short) : radioHwVersion;
      }
      return getString(R.string.common_emptystring_short);
   }

   private String radioMmSwVersion()
   {
      if (sessionConfig() != null)
      {
         String radioMmVersion = sessionConfig().getRadioMmSwVersion();
         return radioMmVersion == null ? getString(R.string.common_emptystring_short) : radioMmVersion;
      }
      return getString(R.string.common_emptystring_short);
   }

   /**
    * The vehicle id comes from saved preferences, not from the live session, so it can differ from
    * the connected vehicle's CAN configuration.
    */
   private String vehicleType()
   {
      return vehicleTypeName(AppPreferences.getCurrentVehicleId());
   }

   private String vin()
   {
      if (sessionConfig() != null)
      {
         String vin = sessionConfig().getVin();
         return vin == null ? getString(R.string.common_emptystring_short) : vin;
      }
      return getString(R.string.common_emptystring_short);
   }


   /**
    * May return null, which is why every accessor above checks it before reading a field.
    */
   private SessionConfiguration sessionConfig()
   {
      return SessionFacade.getSessionModel().currentSessionConfigParams();
   }

   private String sessionStatusName()
   {
      return SessionFacade.getSessionModel().currentSessionStatus().name();
   }

   /**
    * Shows the media stream volume and the stored Bluetooth output volume, both as a percentage of
    * the media stream's maximum with integer division: a volume of 7 with a maximum of 15 gives 7
    * * 100 / 15 = 46.
    */
   private String volumeStatus()
   {
      AudioManager audioManager = ((AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
      int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      int currentPhoneVolume = AppPreferences.getBluetoothOutputVolume();
      int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // -1 means no phone volume stored
      if (currentPhoneVolume == -1)
      {
         // Treating a missing value as the maximum makes the second figure read 100%.
         currentPhoneVolume = maxVolume;
      }
      return StringUtils.wrapWithDirectionMark(StringUtils.formatLocalized("C:%d%% P:%d%%", currentVolume * 100 / maxVolume, currentPhoneVolume * 100 / maxVolume), true);
   }

   /**
    * Writes a plain-text report to a new file under the cache's logs folder: a dated header, each
    * non-empty line currently shown in the info views, then the buffered log between separator
    * rules. Returns null, after logging, if the folder cannot be made or any write fails.
    */
   private File createLogFile()
   {
      try
      {
         File logFileDirectory = new File(getContext().getCacheDir(), "logs");
         if (!logFileDirectory.exists())
         {
            if (!logFileDirectory.mkdirs())
            {
               throw new IOException("Could not create directory for log file!");
            }
         }
         // createTempFile inserts a unique part between prefix and suffix, so each tap makes a new
         // file instead of overwriting the last report.
         File temporaryFile = File.createTempFile("support", "Log", logFileDirectory);

         FileOutputStream fos = new FileOutputStream(temporaryFile);
         // Without an explicit charset the writer encodes with the platform default.
         OutputStreamWriter osw = new OutputStreamWriter(fos);

         osw.write("Log saved on: " + SimpleDateFormat.getDateInstance().format(new Date()) + LINE_SEPARATOR);
         osw.write("==========================================================" + LINE_SEPARATOR);

         // This array sets the order of lines in the report; a view added to the layout is
         // exported only if it is also added here. Views with empty text are left out.
         for (TextView view : new TextView[] { deviceBrandText, deviceText, osVersionText, appVersionText,
               internetText, freeMemoryText, volumeText, systemLanguageText, ttsText, vehicleTypeText,
               vinText, radioCanSwText, radioMmSwText, radioHwSwText, radioApiText, bluetoothText, sessionStatusText })
         {
            String infoLine = view.getText().toString();
            if (!infoLine.isEmpty())
            {
               osw.write(infoLine + LINE_SEPARATOR);
            }
         }
         osw.write(LINE_SEPARATOR);
         osw.write("==========================================================" + LINE_SEPARATOR);

         // The shared buffered log goes through the same writer, so it must be written before
         // close.
         BufferedLogger.getInstance().writeTo(osw);

         osw.write("==========================================================" + LINE_SEPARATOR);
         // Closing flushes the writer's buffered characters to the file; returning before this
         // would leave the file incomplete.
         osw.close();

         return temporaryFile;
      }
      catch (FileNotFoundException e)
      {
         // FileNotFoundException is a subclass of IOException, so it must be caught first to get
         // its own message.
         RCLog.e(TAG, "Log file not found Exception", e);
      }
      catch (IOException e)
      {
         RCLog.e(TAG, "Input/Output Exception", e);
      }
      return null;
   }

   /**
    * Shows nothing to the user when the report could not be made or read. Otherwise it turns the
    * file into a content URI under the given provider authority and offers a send intent addressed
    * to the support email through a chooser.
    */
   private void shareLog()
   {
      File file = createLogFile();
      if (file != null && file.exists() && file.canRead())
      {
         Uri uri = FileProvider.getUriForFile(getContext(), "com.pelderio.roadcompanion.contentsharing", file);

         if (uri != null)
         {
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("vnd.android.cursor.dir/email");
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // NEW_TASK with MULTIPLE_TASK starts the chosen app in its own task rather than on top
            // of this screen.
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { supportInfo.getEmail() });

            try
            {
               // With no app able to handle the intent, ActivityNotFoundException is caught and
               // only logged.
               startActivity(Intent.createChooser(emailIntent, "E-Mail"));
            }
            catch (ActivityNotFoundException e)
            {
               RCLog.w(TAG, "Could not share DrivingEco score. Found no activity for 'send image' intent.");
            }
         }
      }
   }

   /**
    * Receives the speech-data check started in onResume; the request code must equal the one used
    * there. On a pass, a new engine instance is made just to read the default engine name again
    * and show it; on any other result the label keeps what onResume set.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      int TTS_KEY = 0x307;

      if (requestCode == TTS_KEY && resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
      {
         tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener()
         {
            @Override
            public void onInit(int status)
            {
               // The instance exists only for the name lookup, so it is shut down as soon as init
               // reports.
               tts.shutdown();
            }
         });
         String engine = tts.getDefaultEngine();
         if (!StringUtils.isNullOrEmpty(engine))
         {
            ttsText.setText(getString(R.string.settings_app_userassistance_tts_engine) + ": " + engine);
         }
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig)
   {
      super.onConfigurationChanged(newConfig);
      // Detaching and reattaching recreates the view, so onCreateView rebinds every view for the
      // new configuration and sets ttsCheckPending again, and onResume refills the text and
      // repeats the speech check. commitAllowingStateLoss lets the transaction run even after
      // state has been saved.
      getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      supportInfo = new CountryDirectory(getContext());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // The layout root must be an RCGridLayout for this cast to succeed.
      RCGridLayout view = (RCGridLayout) inflater.inflate(R.layout.user_support, container, false);

      // A fresh listener per view; the previous one was already unregistered in onPause.
      speedListener = new SpeedListener();
      mailButton = (TintableImageButton) view.findViewById(R.id.mail_to_button);

      if (mailButton != null)
      {
         mailButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View view)
            {
               shareLog();
            }
         });
      }

      deviceBrandText = (TextView) view.findViewById(R.id.support_device_brand);
      deviceText = (TextView) view.findViewById(R.id.support_device);
      osVersionText = (TextView) view.findViewById(R.id.support_osversion);
      appVersionText = (TextView) view.findViewById(R.id.support_appversion);
      internetText = (TextView) view.findViewById(R.id.support_internet);
      freeMemoryText = (TextView) view.findViewById(R.id.support_free_memory);
      volumeText = (TextView) view.findViewById(R.id.support_volume);
      systemLanguageText = (TextView) view.findViewById(R.id.support_system_language);
      ttsText = (TextView) view.findViewById(R.id.support_tts);
      vehicleTypeText = (TextView) view.findViewById(R.id.support_vehicle_type);
      vinText = (TextView) view.findViewById(R.id.support_vin);
      radioCanSwText = (TextView) view.findViewById(R.id.support_radio_can_sw);
      radioMmSwText = (TextView) view.findViewById(R.id.support_radio_mm_sw);
      radioHwSwText = (TextView) view.findViewById(R.id.support_radio_hw_sw);
      radioApiText = (TextView) view.findViewById(R.id.support_radio_api);
      bluetoothText = (TextView) view.findViewById(R.id.support_bluetooth_state);
      sessionStatusText = (TextView) view.findViewById(R.id.support_session_state);
      // Arms the one-time speech check for the next onResume.
      ttsCheckPending = true;
      return view;
   }

   @Override
   public void onPause()
   {
      super.onPause();
      VehicleDataFacade.getVehicleDataModel().unregisterEventListener(speedListener);
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Every line is rebuilt on each resume, so values reflect the state when the screen is shown
      // again; none update live while it stays open.
      deviceBrandText.setText(getString(R.string.settings_app_userassistance_device_brand) + ": " + Build.BRAND);
      deviceText.setText(getString(R.string.settings_app_userassistance_device) + ": " + Build.DEVICE + " (" + Build.MODEL + ")");
      osVersionText.setText(getString(R.string.settings_app_userassistance_os_version) + ": " + Build.VERSION.RELEASE);
      String appVersion = StringUtils.wrapWithDirectionMark(AppPreferences.getAppVersion(getActivity()) + " (" + VersionTracker.getVersionCode(getContext()) + ")", true);
      appVersionText.setText(getString(R.string.settings_app_userassistance_app_version) + ": " + appVersion);
      internetText.setText(getString(R.string.settings_app_userassistance_internet) + ": " + internetStatus());
      freeMemoryText.setText(getString(R.string.settings_app_userassistance_free_memory) + ": " + freeMemory());
      volumeText.setText(getString(R.string.settings_app_userassistance_volume) + ": " + volumeStatus());
      systemLanguageText.setText(getString(R.string.settings_app_userassistance_system_language) + ": " + Locale.getDefault().getDisplayLanguage());
      vehicleTypeText.setText(getString(R.string.settings_app_userassistance_vehicle) + ": " + vehicleType());
      vinText.setText(getString(R.string.settings_app_userassistance_vin) + ": " + vin());
      radioCanSwText.setText(getString(R.string.settings_app_userassistance_radio_can_sw) + ": " + radioCanSwVersion());
      radioMmSwText.setText(getString(R.string.settings_app_userassistance_radio_mm_sw) + ": " + radioMmSwVersion());
      radioHwSwText.setText(getString(R.string.settings_app_userassistance_radio_hw) + ": " + radioHwVersion());
      radioApiText.setText(getString(R.string.settings_app_userassistance_radio_api) + ": " + apiVersion());
      bluetoothText.setText(getString(R.string.settings_app_userassistance_bluetooth_status) + ": " + connectionStatusName());
      sessionStatusText.setText(getString(R.string.settings_app_userassistance_session_status) + ": " + sessionStatusName());
      // With no support address the button stays disabled, so shareLog is not reached with a null
      // recipient.
      mailButton.setEnabled(supportInfo.getEmail() != null);
      if (ttsCheckPending)
      {
         ttsText.setText(getString(R.string.settings_app_userassistance_tts_engine) + ": " + getString(R.string.common_emptystring_short));
         int TTS_KEY = 0x307;
         Intent mIntent = new Intent();
         // ACTION_CHECK_TTS_DATA asks the speech engine whether its voice data is installed; the
         // answer returns through onActivityResult with this request code.
         mIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
         tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener()
         {
            @Override
            public void onInit(int status)
            {
               tts.shutdown();
            }
         });
         String engine = tts.getDefaultEngine();
         if (engine != null && !engine.isEmpty())
         {
            // Targeting the default engine's package sends the check to that engine; with no
            // default name the intent stays implicit.
            mIntent.setPackage(engine);
            ttsText.setText(getString(R.string.settings_app_userassistance_tts_engine) + ": " + engine);
         }
         else
         {
            ttsText.setText(getString(R.string.settings_app_userassistance_tts_engine) + ": " + getString(R.string.common_emptystring_short));
         }
         // The result can arrive later; until then the label set above stays visible.
         startActivityForResult(mIntent, TTS_KEY);
         ttsCheckPending = false;
      }

      // Registered after the screen is filled and removed in onPause with the same instance.
      VehicleDataFacade.getVehicleDataModel().registerEventListener(speedListener);
   }

   /**
    * Closes the screen once the vehicle moves. On a value change of parameter 85 it reads the
    * current speed, treating a missing value as 0, and posts a check that calls goBack for any
    * speed above zero; the speed is copied into a final local because the anonymous Runnable can
    * only read effectively final variables.
    */
   private class SpeedListener implements VehicleDataEventListener
   {
      @Override
      public void onVehicleDataEvent(VehicleDataEvent event, int parameterId, VehicleDataModel vehicleDataModel)
      {
         // 85 is the vehicle speed parameter
         if (event == VehicleDataEvent.PARAMETER_VALUE_CHANGED && parameterId == 85)
         {
            VehicleSpeedParameter speedParameter = (VehicleSpeedParameter) vehicleDataModel.currentParameterValue(85);
            final double speed = speedParameter == null ? 0 : speedParameter.getVehicleSpeedValue();

            // Navigation is handed to postToMain rather than done inside the data callback.
            postToMain(new Runnable()
            {
               @Override
               public void run()
               {
                  if (speed > 0D)
                  {
                     goBack();
                  }
               }
            });
         }
      }
   }
}
