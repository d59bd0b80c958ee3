/*
 * Reads the bundled country JSON once, when the object is built, and indexes it into maps by
 * lowercase country code and by display name. Display names are wrapped with a direction mark and
 * sorted with the default locale's collator. The sorted array fixes the row order that selection
 * screens show. Each getter reads the current country code from AppPreferences on every call, so
 * its answer follows the latest saved choice. If the JSON holds a bad entry, the maps keep only
 * the entries read before it.
 */
package com.pelderio.rngo.section.common.settings;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.AssetJson;
import com.pelderio.rngo.util.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets country-related information from the Json storage
 * Used in the country selector and other parts that need per-country data
 */
public class CountryDirectory {

    /**
     * Asset path of the country data, relative to the app's assets folder.
     */
    private static final String countryListFileName = "country/country.json";
    private HashMap<String, String> nameByCode;
    private HashMap<String, String> codeByName;
    private HashMap<String, Boolean> essenceByCode;
    private HashMap<String, String> assistanceNumberByCode;
    private HashMap<String, String> emailByCode;
    /**
     * Keyed by the wrapped display name, not by code, so getTosLocale must go from code to name to
     * locale.
     */
    private HashMap<String, String> tosLocaleByName;
    private HashMap<String, Boolean> legalScreenByCode;
    /**
     * Display names in collator order; a name's index here is the row index in CountryFragment.
     */
    private String[] sortedNames;

    public CountryDirectory(@NonNull Context context) {
        load(context);
    }

    private void load(@NonNull Context context) {
        JSONObject rawCountries =
                AssetJson.loadJsonObject(context, countryListFileName);

        tosLocaleByName = new HashMap<>();
        codeByName = new HashMap<>();
        nameByCode = new HashMap<>();
        assistanceNumberByCode = new HashMap<>();
        emailByCode = new HashMap<>();
        legalScreenByCode = new HashMap<>();
        essenceByCode = new HashMap<>();
        List<String> localizedCountryNames = new ArrayList<>();

        Iterator<?> keys = rawCountries.keys();
        try {
            while (keys.hasNext()) {
                String key = (String) keys.next();

                // Lowercased with the default locale; every lookup below lowercases the same way,
                // so the keys match.
                String countryCode = key.toLowerCase(Locale.getDefault());
                JSONObject country = rawCountries.getJSONObject(key);

                // getBoolean throws if a flag is missing; the catch sits outside the loop, so all
                // remaining countries are dropped too.
                boolean legal = country.getBoolean("legalScreen");
                boolean essence = country.getBoolean("essenceAvailable");
                String nameValue = StringUtils.asStringOrNull(country.get("localName"));
                // Countries without a local name are skipped entirely and appear in no map or
                // list.
                if (nameValue == null) continue;
                String localizedCountryName = StringUtils.wrapWithDirectionMark(nameValue, true);

                nameByCode.put(countryCode, localizedCountryName);
                // Reverse map on the wrapped name, so callers must pass names exactly as getNames
                // returns them. If two countries share a name, the later code wins here.
                codeByName.put(localizedCountryName, countryCode);

                String tosLocaleValue = StringUtils.asStringOrNull(country.get("tosLocale"));
                tosLocaleByName.put(localizedCountryName, tosLocaleValue);

                String assistanceNumber = StringUtils.asStringOrNull(country.get("asstCallNumber"));
                assistanceNumberByCode.put(countryCode, assistanceNumber);

                String email = StringUtils.asStringOrNull(country.get("email"));
                emailByCode.put(countryCode, email);

                legalScreenByCode.put(countryCode, legal);
                essenceByCode.put(countryCode, essence);

                localizedCountryNames.add(localizedCountryName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // sort country names according to the default locale
        String[] sortedCountryNames = localizedCountryNames.toArray(new String[0]);
        // The collator orders names by the device's locale rules, so accented names are not
        // ordered by raw char codes.
        Arrays.sort(sortedCountryNames, Collator.getInstance(Locale.getDefault()));
        sortedNames = sortedCountryNames;
    }

    @Nullable
    public String getAssistanceNumber() {
        String countryCode = AppPreferences.getCountryCode();
        if (countryCode == null) {
            return null;
        }
        String lowercaseCountryCode = countryCode.toLowerCase(Locale.getDefault());
        if (assistanceNumberByCode.get(lowercaseCountryCode) == null) {
            return null;
        }

        // An entry exists only for codes loaded from the JSON, so a saved code missing from the
        // file gives null.
        return StringUtils.asStringOrNull((Object) assistanceNumberByCode.get(lowercaseCountryCode));
    }

    public String getCodeForName(@NonNull String name) {
        return codeByName.get(name);
    }

    public boolean hasLegalScreen(@Nullable String countryCode) {
        if (countryCode == null) return false;
        Boolean hasLegal = legalScreenByCode.get(countryCode.toLowerCase(Locale.getDefault()));
        // A missing entry is treated as false rather than unboxed, which would throw on null.
        return hasLegal != null ? hasLegal : false;
    }

    protected String[] getNames() {
        // Returns a copy so that callers cannot reorder the array that getSelectedIndex relies on.
        return sortedNames.clone();
    }

    public int getSelectedIndex() {
        String countryCode = AppPreferences.getCountryCode();
        if (countryCode == null) {
            return -1;
        }
        String selectedCountryName = nameByCode.get(countryCode.toLowerCase(Locale.getDefault()));

        // Gives -1 when no country is saved or when the saved code is not in the file, because the
        // name lookup then gives null, which no entry equals.
        return Arrays.asList(sortedNames).indexOf(selectedCountryName);
    }

    public String getTosLocale() {
        String countryCode = AppPreferences.getCountryCode();
        if (countryCode == null) {
            // With no saved country the locale is "en". A saved code that is missing from the file
            // gives null, because the name lookup fails.
            return "en";
        }
        String selectedCountryName = nameByCode.get(countryCode.toLowerCase(Locale.getDefault()));

        return tosLocaleByName.get(selectedCountryName);
    }

    @Nullable
    public String getEmail() {
        String countryCode = AppPreferences.getCountryCode();
        if (countryCode == null) {
            return null;
        }
        String lowercaseCountryCode = countryCode.toLowerCase(Locale.getDefault());
        if (emailByCode.get(lowercaseCountryCode) == null) {
            return null;
        }
        // An empty address in the JSON is reported as absent, the same as a missing one.
        if (emailByCode.get(lowercaseCountryCode).equals("")) {
            return null;
        }
        return emailByCode.get(lowercaseCountryCode);
    }

    public boolean isEssenceAvailable() {
        String countryCode = AppPreferences.getCountryCode();
        if (countryCode == null) {
            return false;
        }
        Boolean isEssenceAvailable = essenceByCode.get(countryCode.toLowerCase(Locale.getDefault()));
        return isEssenceAvailable != null ? isEssenceAvailable : false;
    }

    public boolean isLegalScreenSelected() {
        String countryCode = AppPreferences.getCountryCode();
        if (countryCode != null) {
            // hasLegalScreen lowercases again; the result is the same either way.
            return hasLegalScreen(countryCode.toLowerCase(Locale.getDefault()));
        } else {
            return false;
        }
    }
}
