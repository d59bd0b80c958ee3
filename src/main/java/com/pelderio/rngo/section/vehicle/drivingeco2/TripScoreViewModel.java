/*
 * Builds the numbers and formatted strings a trip report screen binds to, from the published
 * scores of the most recent trip. refresh asks the repository for up to two recent trips and takes
 * the first as the current trip and the second as the previous one. Each load method then reads
 * the current trip's last score of one type and stores a number or a string that a getter returns.
 * The selected report mode is held in an observable field and decides which fragment and title the
 * screen shows. The constructor ends in refresh, so every field is filled before the first getter
 * call.
 */
package com.pelderio.rngo.section.vehicle.drivingeco2;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.util.DistanceUtils;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.PublishedScore;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TripScoreViewModel extends BaseObservable {
    /**
     * Defaults to 100 when there is no trip or no total score.
     */
    private double totalScore;
    /**
     * Share of the trip distance driven without fuel, from 0 to 1, used as the length of the km
     * bar.
     */
    private float kmWithoutFuelRatio;
    private double kmWithoutFuel;

    private String stopAutoTimeText;
    private String ecoModeTimeText;
    private String gainDistanceText;

    private String fuelText;
    @NonNull
    public final ObservableField<TripReportMode> selectedMode = new ObservableField<>(TripReportMode.DRIVING_ECO_SCORE);

    @Nullable
    private Trip previousTrip;

    @Nullable
    private Trip currentTrip;

    @NonNull
    private Resources resources;

    public TripScoreViewModel(@NonNull Resources resources) {
        this.resources = resources;
        // reset runs refresh, so all score fields are filled before the constructor returns.
        reset();
    }

    /**
     * Formats a time in minutes into hours and minutes, eg 92min as one hour and 32 minutes.
     *
     * @param durationInSeconds Duration in minutes
     * @return String The formatted text
     */
    @NonNull
    private String formatDuration(long durationInSeconds) {
        // The value arrives as whole minutes from formatMinutes. Dividing by 60 gives the hour
        // count and the remainder gives the minute count, so 92 becomes 1 and 32.
        long minutes = durationInSeconds / 60;
        long sec = durationInSeconds % 60;
        // An exact number of hours, such as 120 giving 2 and 0, uses the hours-only string.
        return sec > 0 ? StringUtils.formatLocalized(StringUtils.getString(R.string.common_hour_min_abbreviation), minutes, sec)
                : StringUtils.formatLocalized(StringUtils.getString(R.string.common_hour_abbreviation), minutes);
    }

    private boolean hasStopAndStart() {
        // The stop-start result view is chosen only when the stop-auto phase lasts more than zero
        // minutes.
        return stopAutoPhaseMinutes(currentTrip) > 0;
    }

    private boolean isEcoModeSupported() {
        return DrivingEcoFacade.getDrivingEcoModel().isEcoModeSupportedForCurrentCar();
    }

    private void loadTotalScore() {
        // A missing trip or a missing total score gives 100.
        totalScore = currentTrip != null && currentTrip.lastScoreByType(ScoreType.TOTAL_SCORE) != null ?
                currentTrip.lastScoreByType(ScoreType.TOTAL_SCORE).getScoreValue() : 100;
    }

    private void loadEcoModeGain() {
        int durationMinutes = 0;
        float ecoModeDistance = 0;
        // Both the gain distance score and the eco mode score must exist. If either is missing,
        // time and distance stay 0, and the time shows as the less-than-one-minute text.
        if (currentTrip != null && currentTrip.lastScoreByType(ScoreType.GED_SCORE) != null && currentTrip.lastScoreByType(ScoreType.ECO_MODE_SCORE) != null) {
            // The score is divided by 60000 and truncated to whole minutes, so 119999 gives 1.
            durationMinutes = (int) (currentTrip.lastScoreByType(ScoreType.ECO_MODE_SCORE).getScoreValue() / 60000);
            ecoModeDistance = (float) currentTrip.lastScoreByType(ScoreType.GED_SCORE).getScoreValue();
        }
        ecoModeTimeText = formatMinutes(durationMinutes);
        // In miles mode the distance is converted with kmToMiles before formatting; otherwise it
        // is shown in kilometres.
        gainDistanceText = DistanceUtils.isMilesUnit() ? StringUtils.formatLocalized(StringUtils.getString(R.string.tripreport_ecomode_gaindistance_miles), DistanceUtils.kmToMiles(ecoModeDistance)) :
                StringUtils.formatLocalized(StringUtils.getString(R.string.tripreport_ecomode_gaindistance_kilometers), ecoModeDistance);
    }

    private void loadKmWithoutFuel() {
        // A zero trip distance is excluded, so the ratio below never divides by zero.
        if (currentTrip != null && currentTrip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION) != null && currentTrip.getDistance() != 0) {
            double kmNoFuel = currentTrip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION).getScoreValue();
            // Kilometres without fuel are capped at the trip distance
            double kmTotal = currentTrip.getDistance();
            // Example: 12 free km on a 10 km trip stores 10 with ratio 1.0, while 2.5 km on 10 km
            // stores 2.5 with ratio 0.25.
            if (kmNoFuel > kmTotal) {
                kmWithoutFuel = kmTotal;
                kmWithoutFuelRatio = 1.0f;
            } else {
                kmWithoutFuel = kmNoFuel;
                kmWithoutFuelRatio = (float) (kmNoFuel / kmTotal);
            }
        } else {
            // No trip, no score or a zero distance all give an empty bar.
            kmWithoutFuel = 0;
            kmWithoutFuelRatio = 0;
        }
    }

    private void loadFuelUsed() {
        // Liter = minute / 60min * 0.5l
        stopAutoTimeText = formatMinutes(stopAutoPhaseMinutes(currentTrip));
        // Each stop-auto minute counts as 1/120 litre, so 30 minutes give 0.25.
        double fuel = stopAutoPhaseMinutes(currentTrip) * (1.0d / 120);
        // Locale.US keeps a period as the decimal separator on every device. UP rounding to at
        // most two decimals turns 7 minutes (0.0583...) into 0.06 and never rounds a value down.
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.UP);
        fuelText = df.format(fuel) + " " + StringUtils.getString(R.string.vehicle_liter);
        // The number and the unit are wrapped together as one string.
        fuelText = StringUtils.wrapDirectional(fuelText);
    }

    @VisibleForTesting
    double stopAutoPhaseMinutes(@Nullable Trip trip) {
        PublishedScore score;
        return trip != null && (score = trip.lastScoreByType(ScoreType.STOP_AUTO_PHASE_SCORE)) != null ?
                score.getScoreValue() / 60000 : 0;
    }

    @NonNull
    @VisibleForTesting
    String formatMinutes(double duration) {
        // Anything below one, including 0, uses the less-than string formatted with the value 1.
        if (duration < 1) {
            return StringUtils.formatLocalized(StringUtils.getString(R.string.tripreport_minute_less_than_abbreviation), 1);
        } else {
            // Rounds to whole minutes. For example, 59.6 rounds to 60 and so goes to
            // formatDuration, which shows it as 1 hour.
            long seconds = Math.round(duration);
            if (seconds < 60) {
                return StringUtils.formatLocalized(StringUtils.getString(R.string.common_minute_abbreviation), seconds);
            } else {
                return formatDuration(seconds);
            }
        }
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getGainDistanceText() {
        return gainDistanceText;
    }

    @NonNull
    public String getFuelText() {
        return fuelText;
    }

    public String getEcoModeTimeText() {
        return ecoModeTimeText;
    }

    @NonNull
    public String getStopAutoTimeText() {
        return stopAutoTimeText;
    }

    public double getKmWithoutFuel() {
        return kmWithoutFuel;
    }

    @Nullable
    public Trip getCurrentTrip() {
        return currentTrip;
    }

    @Nullable
    public Fragment createModeFragment() {
        // NONE has no fragment and yields null.
        TripReportMode mode = selectedMode.get();
        switch (mode) {
            case DRIVING_ECO_SCORE:
                return new DrivingEcoScoreFragment();
            case STOP_AND_START:
                return hasStopAndStart() ? new StopStartResultFragment() : new StopStartInfoFragment();
            case DRIVING_ECO_DISTANCE:
                // Uses the eco mode view when the current car supports eco mode and the distance
                // view otherwise. The support check asks DrivingEcoFacade on every call.
                return isEcoModeSupported() ? new DrivingEcoModeFragment() : new DrivingEcoDistanceFragment();
            default:
                return null;
        }
    }

    @Bindable
    @NonNull
    public String getTitle() {
        TripReportMode mode = selectedMode.get();
        switch (mode) {
            case DRIVING_ECO_SCORE:
                return resources.getString(R.string.vehicle_drivingeco2_totalscore);
            case STOP_AND_START:
                return resources.getString(R.string.tripreport_stopstart_title);
            case DRIVING_ECO_DISTANCE:
                // Uses the same eco mode check as createModeFragment, so the title and the
                // fragment agree.
                return isEcoModeSupported() ? resources.getString(R.string.tripreport_ecomode_title) : resources.getString(R.string.vehicle_drivingeco2_freekmdetails_title);
        }
        // Reached for NONE, which has no case above.
        return resources.getString(R.string.common_emptystring);
    }

    /**
     * @return the ratio value defining the km rectangle length.
     * Represents kmWithoutFuel / km or 0.0 if kmWithoutFuel or km == 0
     */
    public float getKmWithoutFuelRatio() {
        return kmWithoutFuelRatio;
    }

    @Nullable
    public Trip getPreviousTrip() {
        return previousTrip;
    }

    public void reset() {
        // Setting the default mode before refresh means a reset screen always opens on the total
        // score.
        selectedMode.set(TripReportMode.DRIVING_ECO_SCORE);
        refresh();
    }

    public void refresh() {
        // With fewer than two trips previousTrip stays null, and with none currentTrip is also
        // null.
        List<Trip> trips = TripRepository.getInstance().getRecentTrips(2, true);
        if (trips.isEmpty()) {
            currentTrip = null;
        } else {
            currentTrip = trips.get(0);
        }
        previousTrip = trips.size() > 1 ? trips.get(1) : null;
        // Every load reads currentTrip, so it must be assigned before these calls. The loads do
        // not depend on one another.
        loadKmWithoutFuel();
        loadFuelUsed();
        loadEcoModeGain();
        loadTotalScore();
    }

    public enum TripReportMode {
        DRIVING_ECO_SCORE,
        STOP_AND_START,
        DRIVING_ECO_DISTANCE,
        NONE
    }
}
