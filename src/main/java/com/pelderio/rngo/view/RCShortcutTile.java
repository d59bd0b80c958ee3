/*
 * Shows one home-screen shortcut as a tile. The constructor inflates a data-bound layout into the
 * tile. setShortcutViewModel then requests the icon asynchronously, binds the label and refreshes
 * the unavailable overlay. onDrawableReady fills in the icon, background colour and label once the
 * drawable arrives. Touches play a scale-down and scale-up animation. Outside edit mode, onMeasure
 * reads shortcutViewModel without a null check, so a view model must be set before the tile is
 * first measured.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.PromotedApp;
import com.pelderio.rngo.util.ShortcutLauncher;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.section.home.shortcuts.IconCallback;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutEmpty;
import com.pelderio.rngo.section.home.shortcuts.ShortcutLaunchApp;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStation;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.CommonShortcutTileBinding;

public class RCShortcutTile extends LinearLayout
		implements IconCallback {

	/**
	 * Stays null in edit mode, because the constructor returns before inflating.
	 */
	private CommonShortcutTileBinding binding;

	public RCShortcutTile(Context context) {
		this(context, null);
	}

	public RCShortcutTile(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RCShortcutTile(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// In the layout editor preview, the tile skips the touch listener, its layout params and
		// the inflation, leaving an empty LinearLayout.
		if (isInEditMode())
			return;

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				animateOnTouch(view, event);
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// and any click listener still receive it after the animation starts.
				return false;
			}
		});

		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);

		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated layout becomes a child of this LinearLayout and
		// the binding refers to views inside it.
		binding = DataBindingUtil.inflate(inflater, R.layout.common_shortcut_tile, this, true);
	}

	/**
	 * Launch-app shortcuts get the promotion icon when their package maps to a PromotedApp that is
	 * not installed, and the warning icon otherwise. Other shortcut types keep whatever image the
	 * overlay already has. The overlay is hidden while the view model reports editing, even for an
	 * unavailable shortcut.
	 */
	private void updateUnavailableOverlay() {
		boolean unavailable = !ShortcutLauncher.isShortcutAvailable(getContext(), shortcutViewModel.getShortcut());

		if(shortcutViewModel.getShortcut() instanceof ShortcutLaunchApp) {
			PromotedApp app = NavigationAppManager.getAppTypeForPackage(((ShortcutLaunchApp)shortcutViewModel.getShortcut()).getAppPackageName());

			int unavailableImage = app != null && !app.isInstalled() ? R.drawable.icon_common_app_promotion : R.drawable.icon_common_warning;

			binding.commonShortcutTileUnavailable.setImageResource(unavailableImage);
		}

		binding.commonShortcutTileUnavailable.setVisibility((unavailable && !shortcutViewModel.isCurrentlyEditing()) ? View.VISIBLE : View.GONE);
	}

	private void animateOnTouch(View view, MotionEvent event) {
		Animation animation = null;

		// Only DOWN, UP and CANCEL start an animation. MOVE and other actions leave the current
		// scale animation running.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.common_scale_down);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.common_scale_up);
				break;
		}

		if (animation != null)
			startAnimation(animation);
	}

	private static void bindLabel(@NonNull Shortcut shortcut, @NonNull TextView label) {
		boolean bindLabel = hasLabel(shortcut);
		if (bindLabel) {
			label.setText(shortcut.getLabel());
		} else {
			// Clears the text as well as hiding it, so a tile that is given a new shortcut shows
			// no label left over from the old one.
			label.setText("");
		}
		label.setVisibility(bindLabel ? View.VISIBLE : View.GONE);
	}

	private static boolean hasLabel(@NonNull Shortcut shortcut) {
		return !StringUtils.isNullOrEmpty(shortcut.getLabel());
	}


	/**
	 * Callback for the icon request made in setShortcutViewModel. It reads the view model current
	 * at callback time, and the colour resource passed in is the fallback handed to
	 * backgroundColor.
	 */
	@Override
	public void onDrawableReady(Drawable drawable) {
		binding.commonShortcutTileImageview.setImageDrawable(drawable);
		int backgroundColor = shortcutViewModel.getShortcut().backgroundColor(getContext(), R.color.mainMenuItemBackgroundDefault);
		binding.commonShortcutTileContainerview.setBackgroundColor(backgroundColor);
		bindLabel(shortcutViewModel.getShortcut(), binding.commonShortcutTileTextview);
	}


	public ShortcutViewModel getShortcutObject() {
		return shortcutViewModel;
	}

	private ShortcutViewModel shortcutViewModel;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (isInEditMode()) {
			return;
		}

		// radio shortcuts without a label keep the default layout
		if (shortcutViewModel.getShortcut() instanceof ShortcutRadioStation){
			if (!hasLabel(shortcutViewModel.getShortcut())) {
				return;
			}
		} else {
			// Unlabelled shortcuts keep the default layout unless they are empty or launch-app
			// shortcuts, which are resized even without a label.
			if (!hasLabel(shortcutViewModel.getShortcut())
					&& !(shortcutViewModel.getShortcut() instanceof ShortcutEmpty)
					&& !(shortcutViewModel.getShortcut() instanceof ShortcutLaunchApp)) {
				return;
			}
		}

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int maxSize = Math.min(height, width);

		// For example, a measured size of 300 x 200 gives maxSize 200 and padding round(40) = 40,
		// so the icon height becomes 200 - 80 = 120.
		int padding = Math.round((float) (height * 0.2));

		final View imageView = findViewById(R.id.common_shortcut_tile_imageview);
		if (imageView != null && imageView.getLayoutParams() != null) {
			imageView.getLayoutParams().height = (maxSize - 2 * padding);
		}
		int imageTopMargin = 0;
		if(shortcutViewModel != null && !StringUtils.isNullOrEmpty(shortcutViewModel.getShortcut().getLabel())) {
			// 8% of the height, so a labelled 200-high tile gives the icon a 16 px top margin and
			// leaves room for the label.
			imageTopMargin = Math.round((float)(height * 0.08));
		}
		FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) binding.commonShortcutTileImageview.getLayoutParams();
		iconParams.setMargins(0, imageTopMargin, 0, 0);
		binding.commonShortcutTileImageview.setLayoutParams(iconParams);

		FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) binding.commonShortcutTileTextview.getLayoutParams();
		// The bottom margin follows the icon margin minus 20 px. With the 200-high example, a
		// labelled tile gets -4 and an unlabelled one gets -20.
		textParams.setMargins(0, 20, 0, imageTopMargin - 20);
		binding.commonShortcutTileTextview.setLayoutParams(textParams);
	}

	/**
	 * Passing the same instance again skips the icon request and label binding but still refreshes
	 * the overlay, for example after the editing state changes. Passing null only resets the
	 * background and keeps the previous view model.
	 */
	public void setShortcutViewModel(@Nullable ShortcutViewModel shortcutViewModel) {
		if(shortcutViewModel != null) {
			if(this.shortcutViewModel != shortcutViewModel) {
				this.shortcutViewModel = shortcutViewModel;

				this.shortcutViewModel.getShortcut().requestIconDrawable(this.getContext(), this);
				bindLabel(this.shortcutViewModel.getShortcut(), binding.commonShortcutTileTextview);
			}

			updateUnavailableOverlay();
		} else {
			binding.commonShortcutTileContainerview.setBackgroundResource(R.color.mainMenuItemBackgroundDefault);
		}
	}

}
