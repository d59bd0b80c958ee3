package com.pelderio.rngo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get eGuide json file from assets and return the guide entry that matches the current vehicle and language.
 */
public class GuideLoader {

    private static final String TAG = GuideLoader.class.getSimpleName();

    /**
     * Returns the first locale of the app configuration; Android N and later keep a list, older
     * versions a single field.
     */
    private static Locale getAppLocale(final Context context) {
        final int osVersion = Build.VERSION.SDK_INT;

        Configuration configuration = context.getResources().getConfiguration();

        if (osVersion >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            //noinspection deprecation
            return configuration.locale;
        }
    }

    /**
     * Returns the guide file name for the current vehicle and language, or null when the asset is
     * missing, the JSON cannot be read, or the chosen entry is empty.
     */
    public static String loadLocalizedGuide(final Context context)  {
        // Get app current locale.
        Locale locale = getAppLocale(context);

        // Get the current language code (i.e "en").
        String languageCode = locale.getLanguage();

        String vehicleId = AppPreferences.getCurrentVehicleId().toString();

        JSONObject eguideJson;
        String result = null;
        //Read eguide json file from assets.
        try {
            eguideJson = AssetJson.loadJsonObject(context, "eguide/eguide.json");
            if (eguideJson == null) return null;

            // Vehicles without their own entry use "default"; if that entry is missing too,
            // getJSONObject throws and null is returned.
            if (!eguideJson.has(vehicleId)){
                vehicleId = "default";
            }

            JSONObject vehicleJson = eguideJson.getJSONObject(vehicleId);
            //Obtain the file name from the languages section.
            //Use default language (i.e. en) if no matching language is found in the json file
            if (!vehicleJson.has(languageCode)){
                //Remove any variant of the language
                languageCode = languageCode.split("-")[0];
            }

            // The language falls back from the full code to its part before "-", then to "en" when
            // absent or empty; a missing "en" entry throws and yields null.
            if (!vehicleJson.has(languageCode) || vehicleJson.getString(languageCode).length() == 0){
                languageCode = "en";
            }
            String fileName = vehicleJson.getString(languageCode);
            //Return the file name only if it is not empty.
            if (fileName.length() != 0) {
                result = fileName;
            }

        } catch (JSONException e) {
            RCLog.e(TAG, e.getMessage(), e);
        }

        return result;
    }

}
