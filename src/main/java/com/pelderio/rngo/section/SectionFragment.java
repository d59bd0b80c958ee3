package com.pelderio.rngo.section;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.common.warning.ScreenDialogFragment;
import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;

/**
 * Base class for a screen used within MasterActivity. Wires up the back button and creates an overlay layout
 * which can be shown to display information or a more complex view to the user.
 */
public abstract class SectionFragment extends Fragment {

    public enum SectionType{
        MAIN,
        MEDIA,
        PHONE,
        NAVIGATION,
        VEHICLE
    }

    /**
     * Bound to the main looper, so posted runnables always run on the UI thread whatever thread
     * posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup contentContainer;
    private FrameLayout overlayView;
    private View backButton;
    private String overlayText;

    /**
     * Runs once the view exists. The overlay methods below assume this ran with a ViewGroup root
     * view, otherwise overlayView stays null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = getView();
        if (v == null || !(v instanceof ViewGroup)) {
            return;
        }

        contentContainer = (ViewGroup) v;

        // Add back button behavior if present
        backButton = contentContainer.findViewById(R.id.backButton);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        // Create an overlay view that can be used to show an overlay message to the user.
        // The overlay blocks touches to all content below it.
        overlayView = new FrameLayout(getActivity());
        overlayView.setClickable(true);
        overlayView.setBackgroundColor(ColorUtils2.getColorCompat(getContext(), R.color.screenOverlayBackground));
        // The overlay is hidden by default
        overlayView.setVisibility(View.GONE);
        // The overlay is attached only to FrameLayout, RelativeLayout or RCGridLayout roots. With
        // any other ViewGroup it is created but never added, so showing it has no visible effect.
        if (contentContainer instanceof FrameLayout) {
            // Add the overlay to the top of the z-order for FrameLayout
            contentContainer.addView(overlayView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (contentContainer instanceof RelativeLayout) {
            // Add the overlay to the top of the z-order for RelativeLayout
            contentContainer.addView(overlayView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        } else if (contentContainer instanceof RCGridLayout) {
            // Landscape and portrait grids are transposed, so column and row ends swap between
            // orientations.
            RCGridLayout.GridLayoutParams lp = new RCGridLayout.GridLayoutParams(
                    RCGridLayout.LayoutParams.MATCH_PARENT,
                    RCGridLayout.LayoutParams.MATCH_PARENT);
            lp.landscapeColumnStart = 0;
            lp.portraitColumnStart =  0;
            lp.landscapeColumnEnd = 12;
            lp.portraitColumnEnd =  8;
            lp.landscapeRowStart = 0;
            lp.portraitRowStart =   0;
            lp.landscapeRowEnd = 8;
            lp.portraitRowEnd =  12;
            contentContainer.addView(overlayView, lp);
        }

    }

    /**
     * Null when hosted outside MasterActivity, in which case the navigation helpers below do
     * nothing.
     */
    @Nullable
    public ScreenNavigator getScreenNavigator() {
        if (getActivity() instanceof MasterActivity) {
            return ((MasterActivity) getActivity()).getNavigator();
        } else {
            return null;
        }
    }

    /**
     * Returns the layout resource id after setContentLayout and View.NO_ID after showOverlayText,
     * so subclasses can tell which overlay content is set.
     */
    protected int getOverlayId() {
        return overlayView.getId();
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Opens a screen through the activity's screen navigator.
     *
     * @param nextFragment the fragment that should be opened as a new screen
     */
    public void openScreen(SectionFragment nextFragment) {
        if (getScreenNavigator() != null) {
            getScreenNavigator().openScreen(nextFragment);
        }
    }

    /**
     * Opens a dialog through the activity's screen navigator.
     *
     * @param fragment the fragment that should be opened as a dialog
     */
    public void openDialog(SectionFragment fragment) {
        openDialogWithTag(fragment, null);
    }

    /**
     * Opens a dialog through the activity's screen navigator.
     *
     * @param fragment the fragment that should be opened as a dialog
     */
    public void openDialogWithTag(SectionFragment fragment, String tag) {
        if (getScreenNavigator() != null) {
            getScreenNavigator().openDialogWithTag(fragment, tag);
        }
    }

    /**
     * Removes the current screen and returns to the previous one.
     */
    public void popCurrentScreen() {
        if (getScreenNavigator() != null) {
            getScreenNavigator().popCurrentScreen();
        }
    }

    /**
     * Replace this screen with the given one
     */
    public void replaceScreen(SectionFragment nextFragment) {
        if (getScreenNavigator() != null) {
            getScreenNavigator().replaceScreen(nextFragment);
        }
    }

    /**
     * Simulates the behavior of the back button.
     */
    public void goBack() {
        // Takes the same path as the system back button. Does nothing once the fragment is
        // detached.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Runs a runnable on the main thread.
     *
     * @param runnable code to run on the UI thread
     */
    protected void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // postToMain always defers, even when called on the main thread.
            postToMain(runnable);
        }
    }

    protected void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Displays an overlay layout in the overlay view.
     *
     * @param layoutResId             resource id of a layout to be shown in the overlay
     * @param bringBackButtonToFront  when true, the back button is moved in front of the overlay
     */
    protected void setContentLayout(int layoutResId, boolean bringBackButtonToFront) {
        // Change the overlay content only if activity is available
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The overlay id records which layout is shown. The layout is inflated with the overlay as
        // parent but not attached, and showOverlay attaches it.
        overlayView.setId(layoutResId);
        overlayText = null;

        // Inflate the provided layout resource
        View overlayContentView = LayoutInflater.from(activity).inflate(layoutResId, overlayView, false);
        showOverlay(overlayContentView, bringBackButtonToFront);
    }

    /**
     * Shows a message in a full screen overlay.
     * @param text text to be shown in overlay
     * @param bringBackButtonToFront when true, the back button is moved in front of the overlay
     */
    protected void showOverlayText(String text, boolean bringBackButtonToFront) {
        // Change the overlay content only if activity is available
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // NO_ID marks a text overlay rather than a layout overlay.
        overlayView.setId(View.NO_ID);
        overlayText = text;

        View overlayContentView = LayoutInflater.from(activity).inflate(R.layout.screen_overlay_text, overlayView, false);
        // The text layout must contain a TextView with the id android.R.id.message.
        TextView textView = overlayContentView.findViewById(android.R.id.message);

        textView.setText(text);
        showOverlay(overlayContentView, bringBackButtonToFront);
    }

    /**
     * Replaces any earlier overlay content, and the new content always fills the overlay.
     */
    private void showOverlay(View overlayContentView, boolean bringBackButtonToFront) {
        overlayView.setVisibility(View.VISIBLE);

        // Remove old content
        overlayView.removeAllViews();

        // Add the inflated overlay content to the overlay view
        overlayView.addView(overlayContentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Make sure the back button is in front of the overlay
        if (bringBackButtonToFront) {
            // bringChildToFront only reorders direct children, so a nested back button keeps its
            // place.
            if (backButton != null) {
                contentContainer.bringChildToFront(backButton);
            }
        }

        // Refresh the layout
        contentContainer.requestLayout();
        contentContainer.invalidate();
    }

    /**
     * Keeps the inflated content and the overlay id. The next show replaces the content.
     */
    protected void hideOverlay() {
        overlayText = null;
        overlayView.setVisibility(View.GONE);
    }

    /**
     * Requires the overlay created in onActivityCreated.
     */
    protected boolean isOverlayShown() {
        return overlayView.getVisibility() == View.VISIBLE;
    }

    protected String getOverlayText() {
        return overlayText;
    }

}
