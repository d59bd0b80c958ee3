/*
 * Grid-based tutorial overlay that inflates a close button and two scrollable text areas, can add
 * one circle or rounded-rect OverlayShapeView, and is visible only while the tutorial
 * FlowController reports the state read from its attributes. On each draw it fills an offscreen
 * bitmap with the overlay color and erases every visible OverlayShapeView path from it. It then
 * draws that bitmap and draws the children on top. Touches on erased pixels return false so they
 * reach the views below. The bitmap follows the view size on attach and layout and is recycled on
 * detach.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;

/**
 * This view contains sub-view of {@link OverlayShapeView}
 */
public class TutorialOverlayView extends RCGridLayout implements FlowController.FlowListener
{
	/**
	 * Draws into overlayBitmap and is replaced together with it whenever updateBitmap allocates a
	 * new bitmap.
	 */
	private Canvas overlayCanvas;
	/**
	 * Matches the view size, or is null while the view has no size or after detach; dispatchDraw
	 * skips the overlay when it is null.
	 */
	private Bitmap overlayBitmap;
	private ImageButton closeButton;
	private OverlayShapeView shapeOverlayView;
	private TextView topTextView;
	private ScrollView topTextContainer;
	private ScrollView extraTextContainer;
	private TextView extraTextView;
	/**
	 * The CLEAR transfer mode makes each shape path drawn with this paint erase the overlay
	 * bitmap's pixels to full transparency.
	 */
	private Paint overlayPaint;
	/**
	 * The flow state in which this overlay shows; it becomes FINISHED when the attribute is
	 * missing or out of range, and that keeps the overlay hidden.
	 */
	private FlowController.FlowState currentState;

	public TutorialOverlayView(Context context)
	{
		// Both shorter constructors delegate to the three-argument one, so init runs exactly once,
		// with null attributes when none are given.
		this(context, null);
	}

	public TutorialOverlayView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TutorialOverlayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	/**
	 * This method releases the overlay bitmap. The value of the bitmap is released.
	 */
	private void recycleBitmap()
	{
		if (overlayBitmap != null)
		{
			// The field is set to null after recycling so that dispatchDraw skips drawing and
			// updateBitmap allocates a fresh bitmap next time.
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
	}

	/**
	 * Sets up the close button:
	 * <ul>
	 * <li>sets the close position
	 * <li>sets click listener
	 * </ul>
	 *
	 * @param attributes attributes of the {@link com.pelderio.rngo.view.TutorialOverlayView} view
	 */
	private void setupCloseButton(TypedArray attributes)
	{
		// Indices 0 and 1 are read as grid positions, with -1 meaning unset.
		final int closePositionPortrait = attributes.getInt(0, -1);
		final int closePositionLandscape = attributes.getInt(1, -1);
		GridLayoutParams params = (GridLayoutParams) closeButton.getLayoutParams();
		// If either position is unset, one position is applied to both orientations, preferring
		// the one that is set; if both are unset, -1 is passed on.
		if (closePositionPortrait == -1 || closePositionLandscape == -1)
		{
			if (closePositionLandscape != -1)
			{
				params.setPosition(closePositionLandscape);
			}
			else
			{
				params.setPosition(closePositionPortrait);
			}
		}
		else
		{
			params.setLandscapePosition(closePositionPortrait);
			params.setPortraitPosition(closePositionLandscape);
		}
		// Fixes the close button to a single grid cell whatever the attributes say.
		params.setSpan(1);
		params.setColumnSpan(1);
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The click has an effect only when the view is hosted in a MasterActivity;
				// otherwise it does nothing.
				if (getContext() instanceof MasterActivity)
				{
					((MasterActivity) getContext()).showDefaultWarning();
				}
			}
		});
	}

	/**
	 * Initialization method
	 *
	 * @param attrs view attributes which will be used to setup the overlayed view's positions and visuals
	 */
	private void init(AttributeSet attrs)
	{
		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);
		overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout is inflated into this view, and the inflater returns
		// this view, so the lookups below search its children.
		View v = inflater.inflate(R.layout.tutorial_view, this, true);
		// In the layout editor, init stops after inflation: no attributes are read and the child
		// fields stay null.
		if (isInEditMode())
		{
			return;
		}

		closeButton = v.findViewById(R.id.tutorial_close);
		topTextContainer = v.findViewById(R.id.tutorial_text_container);
		topTextView = v.findViewById(R.id.tutorial_text);

		extraTextContainer = v.findViewById(R.id.tutorial_text_container_extra);
		extraTextView = v.findViewById(R.id.tutorial_text_extra);

		// setupOverlayView runs first so the shape view is added before the texts and close button
		// are configured.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TutorialOverlayView, 0, 0);
		setupOverlayView(a);
		setupText(a);
		setupCloseButton(a);

		// The value is used as an ordinal into FlowState.values(). For example, 0 picks the first
		// constant, while -1 (absent) or any value past the end gives FINISHED.
		int receiverState = a.getInt(24, -1);
		FlowController.FlowState[] states = FlowController.FlowState.values();
		if (receiverState < 0 || receiverState >= states.length)
		{
			currentState = FlowController.FlowState.FINISHED;
		}
		else
		{
			currentState = states[receiverState];
		}

		a.recycle();
	}

	/**
	 * This recursive method draws all the found overlay view paths.
	 * Only visible childs will be looked through
	 *
	 * @param group root viewGroup in which we want to draw all the overlay view paths
	 */
	private void drawShapes(ViewGroup group)
	{
		// Recurses only into visible ViewGroups, so an invisible or gone container hides every
		// shape inside it. The children of an OverlayShapeView are not searched.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			final View v = group.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE)
			{
				if (v instanceof OverlayShapeView)
				{
					final OverlayShapeView ov = (OverlayShapeView) v;
					final Path path = ov.getPath();
					// A null or empty path erases nothing.
					if (path != null && !path.isEmpty())
					{
						overlayCanvas.drawPath(path, overlayPaint);
					}
				}
				else if (v instanceof ViewGroup)
				{
					final ViewGroup gv = (ViewGroup) v;
					drawShapes(gv);
				}
			}
		}
	}

	/**
	 * This method updates our bitmap to update the overlay view.
	 * The bitmap has the same view size.
	 */
	private void updateBitmap()
	{
		int width = getWidth();
		int height = getHeight();

		if (width > 0 && height > 0)
		{
			// A new bitmap and canvas are made only when the size changes, so repeated layouts at
			// the same size reuse the existing bitmap.
			if (overlayBitmap == null || overlayBitmap.getWidth() != width || overlayBitmap.getHeight() != height)
			{
				if (overlayBitmap != null)
				{
					recycleBitmap();
				}

				overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				overlayCanvas = new Canvas(overlayBitmap);
			}
		}
		else
		{
			// With zero width or height there is nothing to draw into, so the bitmap is released
			// and dispatchDraw draws only the children.
			recycleBitmap();
		}

		// postInvalidate can be called from any thread; it schedules a redraw that uses the
		// current bitmap.
		postInvalidate();
	}

	/**
	 * Sets the {@link OverlayShapeView} into which we put the shadow
	 *
	 * @param a attributes from which we can read out the shadow attributes, for example margin, or size.
	 */
	private void setupOverlayView(TypedArray a)
	{
		// A negative value, the default, adds no shape view; shapeOverlayView then stays null and
		// setShapeOverlayViewId has no effect.
		int shape = a.getInt(7, -1);
		if (shape < 0)
		{
			return;
		}

		int borderId = a.getResourceId(4, -1);
		int margin = a.getDimensionPixelSize(3, 0);
		// Shape values other than 0 and 1 add no view.
		switch (shape)
		{
			case 0:
				// Circle shape
				int predefinedSize = a.getInt(2, 0);

				CircleShapeView csv = new CircleShapeView(getContext());
				csv.setMargin(margin);
				csv.setOverlayViewId(borderId);

				CircleShapeView.SizePriority[] sizePrio = CircleShapeView.SizePriority.values();
				// An out-of-range size index leaves the circle's own default size priority in
				// place.
				if (predefinedSize >= 0 && predefinedSize < sizePrio.length)
				{
					csv.setSizePrio(sizePrio[predefinedSize]);
				}

				shapeOverlayView = csv;
				addView(csv);
				break;

			case 1:
				// Both percentages default to 100 and must lie in 0..100, otherwise inflation
				// fails; for example, 120 throws the "cannot be greater than 100" exception.
				int heightPercentage = a.getInteger(5, 100);
				if (heightPercentage < 0)
				{
					throw new IllegalArgumentException(
							"Height percentage of " + RoundRectShapeView.class.getSimpleName() + " cannot be lower than 0!");
				}
				if (heightPercentage > 100)
				{
					throw new IllegalArgumentException("Height percentage of " + RoundRectShapeView.class.getSimpleName()
							+ " cannot be greater than 100!");
				}
				int widthPercentage = a.getInteger(6, 100);
				if (widthPercentage < 0)
				{
					throw new IllegalArgumentException(
							"Width percentage of " + RoundRectShapeView.class.getSimpleName() + " cannot be lower than 0!");
				}
				if (widthPercentage > 100)
				{
					throw new IllegalArgumentException("Width percentage of " + RoundRectShapeView.class.getSimpleName()
							+ " cannot be greater than 100!");
				}
				final RoundRectShapeView v = new RoundRectShapeView(getContext());
				v.setMargin(margin);
				v.setOverlayViewId(borderId);
				v.setHeightPercent(heightPercentage);
				v.setWidthPercent(widthPercentage);
				shapeOverlayView = v;
				addView(v);
				break;
		}
	}

	/**
	 * This method is used to setup the texts on the screen.
	 *
	 * @param a attributes from which the texts, their positions, spans and gravities are read out.
	 */
	private void setupText(TypedArray a)
	{
		int textPositionPortrait = a.getInt(16, -1);
		// The landscape position falls back to the portrait value, so setting only the portrait
		// attribute applies it to both.
		int textPositionLandscape = a.getInt(18, textPositionPortrait);

		// The top text is configured when either position is set; when neither is set, the
		// inflated text and layout are left unchanged.
		if (textPositionPortrait != -1 || textPositionLandscape != -1)
		{
			String text = a.getString(8);
			int textSpanPortrait = a.getInt(9, 1);
			// Each landscape span falls back to its portrait counterpart, and each portrait span
			// defaults to 1.
			int textSpanLandscape = a.getInt(11, textSpanPortrait);
			int textRowSpanPortrait = a.getInt(20, 1);
			int textRowSpanLandscape = a.getInt(22, textRowSpanPortrait);
			int textGravity = a.getInt(14, Gravity.CENTER);

			topTextView.setText(text);
			GridLayoutParams textParams = (GridLayoutParams) topTextContainer.getLayoutParams();
			textParams.setLandscapePosition(textPositionPortrait);
			textParams.setPortraitPosition(textPositionLandscape);
			textParams.setLandscapeRowSpan(textRowSpanPortrait);
			textParams.setPortraitRowSpan(textRowSpanLandscape);
			textParams.setLandscapeColumnSpan(textSpanPortrait);
			textParams.setPortraitColumnSpan(textSpanLandscape);
			textParams.setColumnSpan(textSpanPortrait);
			topTextView.setGravity(textGravity);
		}

		int extraTextPositionPortrait = a.getInt(17, -1);
		int extraTextPositionLandscape = a.getInt(19, extraTextPositionPortrait);
		// The extra text is removed from layout with GONE only when neither of its positions is
		// given.
		if (extraTextPositionPortrait == -1 && extraTextPositionLandscape == -1)
		{
			extraTextView.setVisibility(View.GONE);
		}
		else
		{
			String text = a.getString(13);
			int textSpanPortrait = a.getInt(10, 1);
			int textSpanLandscape = a.getInt(12, textSpanPortrait);
			int textRowSpanPortrait = a.getInt(21, 1);
			int textRowSpanLandscape = a.getInt(23, textRowSpanPortrait);
			int textGravity = a.getInt(15, Gravity.CENTER);

			extraTextView.setText(text);
			GridLayoutParams textParams = (GridLayoutParams) extraTextContainer.getLayoutParams();
			textParams.setLandscapePosition(extraTextPositionPortrait);
			textParams.setPortraitPosition(extraTextPositionLandscape);
			textParams.setLandscapeRowSpan(textRowSpanPortrait);
			textParams.setPortraitRowSpan(textRowSpanLandscape);
			textParams.setLandscapeColumnSpan(textSpanPortrait);
			textParams.setPortraitColumnSpan(textSpanLandscape);
			textParams.setColumnSpan(textSpanPortrait);
			extraTextView.setGravity(textGravity);
		}
	}

	@Override
	public void onFlowStateChanged(FlowController.FlowState state)
	{
		// Visible only when the controller's state equals this overlay's state and that state is
		// not FINISHED. An overlay whose state is FINISHED therefore never shows.
		setVisibility(state == currentState && state != FlowController.FlowState.FINISHED ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if (overlayBitmap != null)
		{
			// The whole bitmap is cleared first so that cut-outs from the previous frame do not
			// remain after the shapes move.
			overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

			if (isInEditMode())
			{
				// The layout editor preview uses a fixed white fill with alpha 228 out of 255.
				overlayCanvas.drawARGB(228, 255, 255, 255);
			}
			else
			{
				overlayCanvas.drawColor(
						ColorUtils2.getColorCompat(getContext(), R.color.tutorial_overlay_background_color));
			}

			// Shapes are erased after the fill, leaving transparent holes where the highlighted
			// views show through.
			drawShapes(this);
			// The overlay is drawn before super.dispatchDraw, so the children (texts, close
			// button, shape views) are painted on top of it.
			canvas.drawBitmap(overlayBitmap, 0, 0, null);
		}

		super.dispatchDraw(canvas);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		updateBitmap();

		if (isInEditMode())
		{
			return;
		}
		if (getContext() instanceof MasterActivity)
		{
			// After registering, the current state is applied at once, so visibility is correct
			// without waiting for the next state change.
			final FlowController controller = ((MasterActivity) getContext()).getTutorialController();
			controller.addListener(this);
			onFlowStateChanged(controller.getState());
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		recycleBitmap();

		// Unregisters from the same controller it registered with on attach, so a detached overlay
		// gets no further state callbacks.
		if (getContext() instanceof MasterActivity)
		{
			((MasterActivity) getContext()).getTutorialController().removeListener(this);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// Each layout pass may change the size, so the bitmap is rechecked here as well as on
		// attach.
		updateBitmap();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Coordinates are truncated to whole pixels for getPixel, and a touch exactly on row or
		// column 0 counts as outside and is consumed.
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		// Touches on the transparent (cut-out) pixels inside the bitmap pass through to the views below
		// (by returning false); all other touches are consumed
		return !(x > 0 && x < overlayBitmap.getWidth() && y > 0 && y < overlayBitmap.getHeight()) ||
				overlayBitmap.getPixel(x, y) != 0;
	}

	public void setShapeOverlayViewId(@IdRes int shapeOverlayViewId)
	{
		// Has no effect when no shape attribute was given, because shapeOverlayView is then null.
		if (shapeOverlayView != null)
		{
			shapeOverlayView.setOverlayViewId(shapeOverlayViewId);
		}
	}

	public void setText(String text)
	{
		// Changes only the top text; the extra text keeps its attribute value.
		topTextView.setText(text);
		topTextView.invalidate();
	}
}
