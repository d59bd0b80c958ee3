package com.pelderio.rngo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Device utils class.
 */
public final class DeviceUtils {

    private static final String TAG = "RC-" + DeviceUtils.class.getSimpleName();

    /**
     * Private constructor (disabling {@link Object#Object()} call for this class)
     */
    private DeviceUtils() {
        // Throwing instead of leaving an empty body makes instantiation through reflection fail
        // too.
        throw new AssertionError("Class should not be instantiated!");
    }

    /**
     * Converts density independent pixels to device dependent pixels.
     *
     * @param dp      dp amount.
     * @param context application context.
     * @return pixels value.
     */
    public static float dpToPixels(float dp, Context context) {
        // densityDpi is divided as a float by 160 (DENSITY_DEFAULT); integer division would turn
        // 240/160 into 1. E.g. 10 dp at 480 dpi gives 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * @return resource id of the small icon of the current vehicle.
     */
    public static @DrawableRes
    int getVehicleIcon()  { return VehicleIconResolver.getVehicleIconRes(); }

    /**
     * Calculates the distance between 2 given points.
     *
     * @param aX      x start coordinate.
     * @param aY      y start coordinate.
     * @param bX      x end coordinate.
     * @param bY      y end coordinate.
     * @return returns the distance between first and last point.
     */
    public static int distanceBetween(int aX, int aY, int bX, int bY) {
        // The result is truncated toward zero, e.g. points (0,0) and (1,1) give 1, not 1.41.
        return (int) Math.sqrt(((aX - bX) * (aX - bX)) + ((aY - bY) * (aY - bY)));
    }

    /**
     * Maps value from the input scale to the output scale, clamped to the output scale.
     *
     * @param value     value to interpolate
     * @param currMin min of input scale
     * @param currMax  max of input scale
     * @param outMin min of output scale
     * @param outMax  max of output scale
     * @return the interpolated value.
     */
    public static int interpolate(final int value, final int currMin, final int currMax, final int outMin, final int outMax) {
        // Linear mapping, then clamping to outMin..outMax; e.g. value 50 on 0..100 mapped to
        // 0..255 gives 127.5, rounded to 128, and value 150 is clamped to 255. Clamping assumes
        // outMin <= outMax.
        float out = outMin + (float) ((value - currMin) * (outMax - outMin)) / (currMax - currMin);

        if (out < outMin) {
            out = outMin;
        } else if (out > outMax) {
            out = outMax;
        }
        return Math.round(out);
    }

    /**
     * Gets the TA (Traffic announcement) displayable label. If showTA is true, return TA label
     * else return empty string
     *
     * @param context application context.
     * @param showTA  if true, TA label is displayed.
     * @return the TA label.
     */
    public static String getTaLabel(Context context, boolean showTA) {
        String taLabel = "";
        if (showTA) {
            taLabel += context.getString(R.string.media_tuner_ta);
        }
        return taLabel;
    }

    /**
     * Transform the given InputStream to a String.
     *
     * @param inputStream the inputStream.
     * @return the string from InputStream.
     */
    public static String readToString(InputStream inputStream) {
        // The text is collected without line breaks; on a read error the stack trace is printed
        // and whatever was read so far is returned.
        BufferedReader bufferedReader = null;
        StringBuilder textBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                textBuilder.append(line);
            }
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return textBuilder.toString();
    }

    /**
     * Interface for Play service check result.
     */
    public interface PlayServicesCallback {
        public void onSuccess();

        public void onError(int result);
    }

    /**
     * Checks the status of Google Play Services on this device.
     *
     * @see com.google.android.gms.common.GooglePlayServicesUtil#isGooglePlayServicesAvailable
     */
    public static void checkPlayServices(Context context, PlayServicesCallback callback) {
        // The callback is called exactly once, on the calling thread, before this method returns.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (status == ConnectionResult.SUCCESS) {
            callback.onSuccess();
        } else {
            callback.onError(status);
        }
    }

    /**
     * Return true if parameter status is different from INVALID or VALID.
     *
     * @param parameterId parameter id
     * @return true if parameter status is unknown, false else.
     */
    public static boolean isParameterUnknown(int parameterId) {
        VehicleParameterStatus vehicleParameterStatus = VehicleDataFacade.getVehicleDataModel().currentParameterStatus(parameterId);
        // Any status other than VALID and INVALID, null included, counts as unknown.
        return vehicleParameterStatus != VehicleParameterStatus.VALID && vehicleParameterStatus != VehicleParameterStatus.INVALID;
    }

    /**
     * Check if the screen orientation is landscape.
     *
     * @param context {@link Context}
     * @return true if orientation is landscape
     */
    public static boolean isLandscape(Context context) {
        // A null context reports not landscape rather than throwing.
        if (context == null) {
            return false;
        }

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        // A square display is not landscape; the width must be strictly greater.
        return display.getWidth() > display.getHeight();
    }

    /**
     * @return true if the internet connection is available, false else
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RoadCompanionApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection still being set up already counts as available; no active network gives
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * @return potential language codes to determine the device locale language
     */
    public static List<String> getLocaleLanguageCodes() {
        // Codes go from most to least specific, e.g. en_GB gives ["en_gb", "en", "en"]; English is
        // always last, even when it repeats the device language.
        final Locale locale = Locale.getDefault();
        final List<String> localeCodes = new ArrayList<>(2);

        final String language = locale.getLanguage().toLowerCase(locale);
        final String country = locale.getCountry().toLowerCase(locale);

        if (!StringUtils.isNullOrEmpty(language)) {
            // should contain 2 letters from ISO 639-1
            if (!StringUtils.isNullOrEmpty(country)) {
                // should contain 2 letters from ISO 3166-1 alpha-2
                // example would be: "en_gb"
                localeCodes.add(language + "_" + country);
            }
            // The bare language is added even when a language_country code was added above, so a
            // lookup can fall back to it.
            localeCodes.add(language);
        }

        // fallback locale
        localeCodes.add(Locale.ENGLISH.getLanguage());

        return localeCodes;
    }
}
