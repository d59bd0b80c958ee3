package com.pelderio.rngo.section.vehicle;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentWarningLightDescriptionBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Warning light description fragment
 */
public class WarningLightDescriptionFragment extends SectionFragment implements DrivingStateListener
{
    private final static String TAG = WarningLightDescriptionFragment.class.getSimpleName();

    private FragmentWarningLightDescriptionBinding binding = null;
    /**
     * True from the moment a scroll is scheduled until the reset runs. A title tap starts a new
     * scroll only while this is false.
     */
    private boolean scrolling = false;

    /**
     * Create a new warning light fragment instance
     *
     * @return A new instance of fragment WarningLightDescriptionFragment.
     */
    static WarningLightDescriptionFragment newInstance(VehicleWarningLight warning)
    {
        WarningLightDescriptionFragment fragment = new WarningLightDescriptionFragment();
        Bundle args = new Bundle();
        // Stored as toString text and parsed back with valueOf in onCreateView, so the two must
        // produce matching names.
        args.putString("WARNING_LIGHT", warning.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reset the title position to the beginning
     *
     * @param delay the delay before the reset
     */
    private void resetTitlePosition(long delay)
    {
        // Reset to the beginning
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // This runs after a delay, when the views may no longer be usable, so failures are
                // logged instead of thrown.
                try
                {
                    binding.scrollView.scrollTo(0, 0);
                    binding.titleStatic.setVisibility(View.VISIBLE);
                    // Clearing the flag here lets a title tap replay the scroll.
                    scrolling = false;
                }
                catch (Exception e)
                {
                    RCLog.e(TAG, "Error when scrolling the title label", e);
                }
            }
        }, delay);
    }

    /**
     * Start the horizontal title scrolling animation
     *
     * @param delay the delay before the animation begins
     */
    private void startTitleScroll(long delay)
    {
        // Set before posting so that a tap during the delay cannot schedule a second scroll.
        scrolling = true;

        // Animate only if the title text is wider than the layout container
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // If the title is not larger than the parent, don't scroll it
                if (binding.scrollView.getWidth() > binding.title.getWidth())
                {
                    // The title already fits, so there is nothing to scroll; the flag is cleared
                    // so later taps can try again.
                    scrolling = false;
                    return;
                }

                // The fragment can be detached by the time this delayed task runs.
                if (getContext() == null)
                    return;

                // screen width in portrait, screen height otherwise
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                double widthOfScreen = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels : metrics.heightPixels;

                // The static copy is hidden while the scrolling title moves; resetTitlePosition
                // shows it again.
                binding.titleStatic.setVisibility(View.INVISIBLE);

                // Padding is added to the scroll distance. For example, a 1500 px title in a 1000
                // px view with 20 px padding on each side scrolls to 540.
                int paddingDiff = binding.scrollView.getPaddingLeft() + binding.scrollView.getPaddingRight();

                // Calculate in "pixels" is the amount of space beyond the visual area of the view
                int availableSpace = binding.title.getWidth() - binding.scrollView.getWidth() + paddingDiff;

                // Calculation ratio between the size of the view and the size beyond the visual area
                double representRatio = (double) binding.title.getWidth() / widthOfScreen
                        - (double) binding.scrollView.getWidth() / widthOfScreen;

                // Duration grows with the overflow relative to the screen size. For example, 500
                // px of overflow on a 1080 px screen gives 500/1080*4500 ≈ 2083 ms, so the speed
                // stays constant.
                ObjectAnimator objectAnimator;

                // Horizontal scroll in a smooth linear movement, reversed for right-to-left layouts
                boolean isRtl = getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL;
                if (isRtl)
                    objectAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", availableSpace, 0);
                else
                    objectAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", 0, availableSpace);

                // Scroll duration calculated following the representRatio
                objectAnimator.setDuration((long) (representRatio * 4500));
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                objectAnimator.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // After the end, the title waits one second before jumping back to the
                        // start.
                        resetTitlePosition(1000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
            }
        }, delay);
    }

    @Override
    public void onDrivingActive()
    {
        // Runs on the main thread because it changes the visible section.
        postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                // While driving, this screen and the list under it close; nothing happens when
                // there is no host.
                if (getScreenNavigator() != null)
                    getScreenNavigator().popScreens(2);
            }
        });
    }

    @Override
    public void onDrivingInactive()
    {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_warning_light_description, container, false);
        // Without this argument the view is returned with no content.
        if (getArguments() != null && getArguments().getString("WARNING_LIGHT") != null)
        {
            // valueOf throws IllegalArgumentException if the stored text matches no constant.
            WarningLightInfo info = VehicleWarningLight.valueOf(getArguments().getString("WARNING_LIGHT")).getWarningInfo();
            if (info != null)
            {
                // A null or empty description both give the centered icon with no text.
                if (info.getDescription() == null || info.getDescription().length() <= 0)
                {
                    // no text, we center the icon
                    binding.icon.setVisibility(View.GONE);
                    binding.iconCentered.setImageResource(info.getIconResId());
                }
                else
                {
                    // we adapt the header icon to match the new compact size
                    binding.iconCentered.setVisibility(View.GONE);
                    binding.icon.setImageResource(info.getIconResId());

                    // The touch is consumed so the user cannot drag the title; only the animation
                    // moves it.
                    binding.scrollView.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            // to ignore the touch event
                            return true;
                        }
                    });

                }

                binding.title.setText(info.getTitle());
                binding.titleStatic.setText(info.getTitle());
                binding.contentTextView.setText(info.getDescription());

                binding.title.setSelected(true);

                // Scroll the title, or only reset its position when the state is restored
                if (savedInstanceState == null)
                    startTitleScroll(500);
                else
                    resetTitlePosition(0);

                // Replay the scrolling of the title
                binding.title.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Taps are ignored while a scroll is pending or running.
                        if (!scrolling)
                            startTitleScroll(0);
                    }
                });
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        DrivingStateMonitor.removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The listener is registered only while resumed, matching its removal in onPause.
        DrivingStateMonitor.addListener(this);
    }
}
