/*
 * Renders the eco scores of the last trip into an off-screen layout, turns it into a PNG file in
 * the app cache and offers that file to other apps through a share chooser. share calls
 * createShareImage first and stops if it gets null back. Otherwise it turns the file into a
 * content URI with FileProvider and sends it with an ACTION_SEND intent. Scores are read from the
 * trip only when that trip is finished or getRemainingDistance reports zero. Otherwise the picture
 * shows a total score of 100 and zero fuel-free distance.
 */
package com.pelderio.rngo.section.vehicle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.view.BarGraph;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.databinding.VehicleDrivingecoSharePictureBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrivingEcoShare {

    private static final String TAG = DrivingEcoShare.class.getSimpleName();

    /**
     * Returns the written PNG, or null if creating the directory, writing or closing the stream
     * fails, so callers must treat null as nothing to share.
     */
    private static File createShareImage(Context context) {
        VehicleDrivingecoSharePictureBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vehicle_drivingeco_share_picture, null, false);

        Trip lastTrip = TripRepository.getInstance().getLastTrip();

        // score shown in compound animation
        double compoundscoreValue = 100.0;
        // The remaining-distance check reads the last trip from DrivingEcoFacade, while the score
        // comes from TripRepository's last trip. If there is no trip or no TOTAL_SCORE, the
        // default 100 is kept.
        if (lastTrip != null && (lastTrip.isFinished() || DrivingEcoUtils.getRemainingDistance() == 0) && (lastTrip.lastScoreByType(ScoreType.TOTAL_SCORE) != null)) {
            compoundscoreValue = lastTrip.lastScoreByType(ScoreType.TOTAL_SCORE).getScoreValue();
        }

        binding.compoundscoreIcon.setImageResource(VehicleScoreUtils.getLeafIconRes(compoundscoreValue));
        // Math.round gives the nearest whole number, so 87.6 is shown as "88".
        binding.compoundscoreValue.setText(String.valueOf(Math.round(compoundscoreValue)));
        binding.compoundscoreTotal.setText(String.valueOf(100));

        // score shown in free distance bar-graph and its text
        double freeDistanceKm = 0.0;
        double freeDistanceGraphValue = 0.0;

        BarGraph freeDistanceGraph = (BarGraph) binding.freedistanceGraph;
        // Uses the same gate as the total score. The bar fills by the share of fuel-free km in the
        // whole trip, so 3.0 km of 12.0 km gives 0.25. A trip distance of zero leaves the value at
        // 0.0 instead of dividing by it.
        if (lastTrip != null && (lastTrip.isFinished() || DrivingEcoUtils.getRemainingDistance() == 0) && (lastTrip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION) != null)) {
            freeDistanceKm = lastTrip.lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION).getScoreValue();
            double tripDistance = lastTrip.getDistance();
            if (tripDistance != 0.0) {
                freeDistanceGraphValue = freeDistanceKm / tripDistance;
            }
            binding.freeDistance.setText(DrivingEcoMainFragment.formatScoreText(context, freeDistanceKm));
        } else {
            binding.freeDistance.setText(DrivingEcoMainFragment.formatScoreText(context, 0.0));
        }

        freeDistanceGraph.setProgress(freeDistanceGraphValue);

        // The inflated view is never attached to a window, so it has to be measured and laid out
        // by hand before draw renders anything. With UNSPECIFIED, the root may choose its own size
        // and the numbers are only hints.
        binding.getRoot().measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.UNSPECIFIED));
        binding.getRoot().layout(0, 0, binding.getRoot().getMeasuredWidth(), binding.getRoot().getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(binding.getRoot().getMeasuredWidth(), binding.getRoot().getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        binding.getRoot().draw(canvas);

        File imagesDir = new File(context.getCacheDir(), "images");
        File file = null;
        FileOutputStream fos = null;
        try {
            if (!imagesDir.exists() && !imagesDir.mkdirs()) {
                throw new IOException("Could not create directory for log file!");
            }
            // The file name is fixed, so each share overwrites the previous image.
            file = new File(imagesDir + "/drivingeco_share.png");
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            file = null;
            RCLog.w(TAG, "Could not save drivingeco share image - no access to file system or path invalid.");
        } catch (IOException ex) {
            file = null;
            RCLog.w(TAG, "Input/Output Exception", ex);
        } finally {
            // The stream is closed in finally on every path. A close failure also drops the file,
            // because its contents may be incomplete.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                file = null;
                RCLog.w(TAG, "Could not save drivingeco share image - error during stream cleanup.");
            }
        }
        return file;
    }

    public static void share(SectionFragment fragment) {

        final File imageFile = createShareImage(fragment.getContext());
        if (imageFile == null) {
            return;
        }

        // The authority must match a FileProvider declared by the app, and FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(fragment.getContext(), "com.pelderio.roadcompanion.contentsharing", imageFile);

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                // Wrapping the intent in a chooser lets the user pick the target app. If no app
                // handles it, the exception is caught and only logged.
                fragment.startActivity(Intent.createChooser(intent, fragment.getContext().getString(R.string.share_via)));
            } catch (ActivityNotFoundException ex) {
                RCLog.w(TAG, "Could not share DrivingEco score. Found no activity for 'send image' intent.");
            }
        }
    }
}
