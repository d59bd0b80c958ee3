package com.pelderio.rngo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom round {@link StationListView} is used to display stations in a round list.
 */
public class StationListView extends AdapterView<Adapter>
{

	/**
	 * An interface to handle the user's interaction with the list view.
	 */
	public interface OnUserInteractionListener
	{
		/**
		 * This method is always called when the user stops to react with this list view.
		 *
		 * @param listView list view which the user interacted with
		 */
		void onInteractionEnded(StationListView listView);

		/**
		 * This method is always called when the user starts to react with this list view.
		 *
		 * @param listView list view which the user interacted with
		 */
		void onInteractionStarted(StationListView listView);
	}

	/**
	 * Null until setAdapter is called; most methods read it without a check.
	 */
	private Adapter adapter;
	/**
	 * One slot per wheel position, at index topPosition - position. So position topPosition is
	 * index 0, minPosition is the last index, and position 0 (the selected item) is index
	 * topPosition. Position p shows adapter item selectedPosition - p. Empty slots hold null.
	 */
	private List<View> childViews;

	/**
	 * Pixels moved since ACTION_DOWN. itemOffset counts the shifts already made during the same
	 * drag.
	 */
	private int dragOffset;
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged()
		{
			// With no children left, the next onLayout refills the wheel from the adapter.
			if (selectedPosition >= adapter.getCount())
			{
				selectedPosition = Math.max(adapter.getCount() - 1, 0);
			}
			reloadChildren();
			requestLayout();
		}

		@Override
		public void onInvalidated()
		{
			requestLayout();
		}
	};

	private double angleStep;
	private int itemOffset;

	private AdapterView.OnItemSelectedListener onItemSelectedListener;
	private OnUserInteractionListener userInteractionListener;
	private float radius;

	private int selectedPosition;
	private int touchStartY;

	private int visibleItemCount;
	private int listItemCount;
	private int topPosition;
	private int minPosition;
	public StationListView(Context context)
	{
		super(context);
		init();
	}

	public StationListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public StationListView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * This method is used to interpolate the alpha for the given angle.
	 *
	 * @param angle in radians
	 * @return alpha value of {@link Float} type. Its value is between 0.0 and 1.0
	 */
	private float alphaForAngle(float angle)
	{
		// Items beyond a quarter turn are on the back of the wheel and fully transparent.
		if (angle * angleStep > Math.PI / 2 || (angle * angleStep) < -(Math.PI / 2))
		{
			return 0;
		}
		else
		{
			return (float) Math.abs(Math.cos(angle * angleStep));
		}
	}

	private float angleForPosition(int pos, float offset)
	{
		// Example with 7 slots: items are PI/6 apart, so positions 3 to -3 span -PI/2 to PI/2. A
		// drag of radius/2 pixels turns the wheel by 1 radian.
		return (2 * offset / radius) - (pos * 3.1415927f / (listItemCount - 1));
	}

	private View getViewForPosition(int position)
	{
		// Returns null, and logs, for positions outside minPosition..topPosition.
		int index = topPosition - position;
		if (index >= 0 && index <= listItemCount - 1)
		{
			return childViews.get(index);
		}
		else
		{
			RCLog.e("RoundList", "listItemForPosition() called with invalid position!");
			return null;
		}
	}

	/**
	 * Moves the selection one item on. The item at topPosition leaves, every slot moves one index
	 * lower, and the freed minPosition slot gets adapter item selectedPosition - minPosition if
	 * that item exists.
	 */
	private void shiftForward()
	{
		selectedPosition += 1;
		itemOffset += 1;

		View oldView = getViewForPosition(topPosition);
		if (oldView != null)
		{
			if (indexOfChild(oldView) != -1)
			{
				removeViewInLayout(oldView);
			}
		}

		childViews.remove(0);
		childViews.add(null);

		// Feed in the new item view
		int newAdapterIndex = selectedPosition - minPosition;
		if (newAdapterIndex >= 0 && newAdapterIndex < adapter.getCount())
		{
			View newView = adapter.getView(newAdapterIndex, null, StationListView.this);
			addItemView(newView, false);

			// Laid out before it is stored, so the new child is centred like the others.
			layoutChildren();

			setViewForPosition(newView, minPosition);
		}
	}

	private void setViewForPosition(View view, int position)
	{
		int index = topPosition - position;
		if (index >= 0 && index <= listItemCount - 1)
		{
			childViews.set(index, view);
		}
		else
		{
			RCLog.e("RoundList", "setListItemForPosition() called with invalid position! position: " + position
					+ " topPosition: " + topPosition + " index: " + index);
		}
	}

	/**
	 * toTop inserts at child index 0, otherwise the view is appended. Width is forced to the inner
	 * width; height is left to the child.
	 */
	private void addItemView(View view, boolean toTop)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null)
		{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// preventRequestLayout is true, so callers position the child themselves.
		addViewInLayout(view, toTop ? 0 : -1, params, true);
		view.measure((getWidth() - getPaddingLeft() - getPaddingRight()) | MeasureSpec.EXACTLY,
				MeasureSpec.UNSPECIFIED);
	}

	private float scaleForAngle(float angle)
	{
		float scale = (float) Math.cos(angle * angleStep);
		if (scale < 0.0f)
		{
			scale = 0.0f;
		}
		return scale;
	}

	private int indexForPosition(int position)
	{
		return -position + topPosition;
	}

	/**
	 * Mirror of shiftForward. The minPosition item leaves, slots move one index higher, and
	 * topPosition gets adapter item selectedPosition - topPosition.
	 */
	private void shiftBackward()
	{
		selectedPosition -= 1;
		itemOffset -= 1;

		View oldView = getViewForPosition(minPosition);
		if (oldView != null)
		{
			if (indexOfChild(oldView) != -1)
			{
				removeViewInLayout(oldView);
			}
		}

		childViews.remove(childViews.size() - 1);
		childViews.add(0, null);

		// Feed in the new item view
		int newAdapterIndex = selectedPosition - topPosition;
		if (newAdapterIndex >= 0 && newAdapterIndex < adapter.getCount())
		{
			View newView = adapter.getView(newAdapterIndex, null, StationListView.this);
			addItemView(newView, true);

			layoutChildren();

			setViewForPosition(newView, topPosition);
		}
	}

	/**
	 * This method is used for interpolating the amount of the translation for the given angle.
	 *
	 * @param angle in radians
	 * @return translation in pixel.
	 */
	private float translationForAngle(float angle)
	{
		// drawChild scales the canvas before translating, so dividing by the scale makes the
		// on-screen offset come out as radius * sin(angle).
		return (float) (radius * Math.sin(angle * angleStep) / scaleForAngle(angle));
	}

	private void init()
	{
		visibleItemCount = 5;

		// Multiplies every angle used for alpha, scale and translation.
		angleStep = 1.0;

		resetState();
	}

	/**
	 * Called on ACTION_UP with -dragOffset. Snaps one more item if the drag left after earlier
	 * shifts exceeds PI / (2 * visibleItemCount), which is PI/10 with 5 visible. Then clamps the
	 * selection into the adapter range.
	 */
	private void settle(int velocity)
	{
		velocity = 2 * velocity;
		double angle = velocity / radius;
		angle = angle - (itemOffset * Math.PI / (listItemCount - 1));

		if (angle > Math.PI / (visibleItemCount * 2))
		{
			shiftForward();
		}
		else if (angle < -(Math.PI / (visibleItemCount * 2)))
		{
			shiftBackward();
		}

		itemOffset = 0;
		dragOffset = 0;

		// Out-of-range selections are pulled to the first or last item, and setSelection reloads
		// the slots. With an empty adapter the selection is left as is.
		if (selectedPosition < 0)
		{
			if (adapter.getCount() > 0)
			{
				setSelection(0);
			}
		}
		else if (selectedPosition < adapter.getCount())
		{
			invalidate();
		}
		else
		{
			if (adapter.getCount() > 0)
			{
				setSelection(adapter.getCount() - 1);
			}
		}

		notifyItemSelected();
	}

	private void notifyItemSelected()
	{
		if (onItemSelectedListener == null)
		{
			return;
		}

		int position = getSelectedItemPosition();
		if (position >= 0)
		{
			View view = getSelectedView();
			onItemSelectedListener.onItemSelected(this, view, position, getAdapter().getItemId(position));
		}
		else
		{
			onItemSelectedListener.onNothingSelected(this);
		}
	}

	/**
	 * At most one shift per move event, once the drag minus the shifts already made passes one
	 * item step.
	 */
	private void dragBy(int offset)
	{
		double angle = angleForPosition(itemOffset, offset);
		if (angle > Math.PI / (listItemCount - 1))
		{
			shiftForward();
		}
		else if (angle < -(Math.PI / (listItemCount - 1)))
		{
			shiftBackward();
		}
		invalidate();
	}

	private void layoutChildren()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int childLeft = ((getWidth() - getPaddingLeft() - getPaddingRight() - childWidth) / 2) + getPaddingLeft();
			int childTop = ((getHeight() - getPaddingTop() - getPaddingBottom() - childHeight) / 2) + getPaddingTop();

			child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
		}
	}

	/**
	 * Selects position 0 and drops all slots; setVisibleListItems recreates them.
	 */
	private void resetState()
	{
		dragOffset = 0;
		itemOffset = 0;
		selectedPosition = 0;

		childViews = new ArrayList<>();
		setVisibleListItems(visibleItemCount);
	}

	/**
	 * Leaves no children, so the next onLayout refills the wheel around selectedPosition.
	 */
	private void reloadChildren()
	{
		childViews.clear();
		for (int i = 0; i < listItemCount; ++i)
		{
			childViews.add(null);
		}

		removeAllViewsInLayout();

		// The relayout and redraw are posted to the message queue.
		post(new Runnable() {
			@Override
			public void run()
			{
				requestLayout();
				invalidate();
			}
		});
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
		int cL = child.getLeft();
		int cT = child.getTop();
		int cW = child.getWidth() / 2;
		int cH = child.getHeight() / 2;
		float pX = (float) cL + cW;
		float pY = (float) cT + cH;

		// Only views held in a slot are drawn.
		int index = childViews.indexOf(child);
		if (index == -1)
		{
			return false;
		}

		// Subtracting the shifts made during this drag keeps each item's angle continuous with
		// dragOffset.
		int position = indexForPosition(index) - itemOffset;

		float angle = angleForPosition(position, dragOffset);
		float scale = scaleForAngle(angle);
		float translation = translationForAngle(angle);
		float alpha = alphaForAngle(angle);

		canvas.save();
		// Scales around the child's centre.
		canvas.scale(scale, scale, pX, pY);
		canvas.translate(0, translation);
		super.drawChild(canvas, child, drawingTime);

		canvas.restore();
		child.setAlpha(alpha);

		return false;
	}

	@Override
	public Adapter getAdapter()
	{
		return adapter;
	}

	@Override
	public int getSelectedItemPosition()
	{
		if (selectedPosition >= 0 && selectedPosition < adapter.getCount())
		{
			return selectedPosition;
		}
		return INVALID_POSITION;
	}

	@Override
	public View getSelectedView()
	{
		// Slot topPosition holds position 0, the selected item; it is null while the slots are
		// empty.
		return childViews.get(topPosition);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (adapter != null)
		{
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
	}

	/**
	 * Lays out the item views. When there are no child views yet, the visible item views are
	 * created from the adapter first.
	 *
	 * @param changed If this is <code>true</code>, the size or position of this view has changed
	 * @param l       Left position, relative to parent
	 * @param t       Top position, relative to parent
	 * @param r       Right position, relative to parent
	 * @param b       Bottom position, relative to parent
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (changed)
		{
			// The radius is half the inner height and is only recomputed when the bounds change.
			radius = (b - t - getPaddingTop() - getPaddingBottom()) / 2.0f;
		}

		if (adapter == null || adapter.getCount() == 0)
		{
			RCLog.w("RoundList", "ListAdapter has no items... returning!");
			return;
		}

		// If the child views are empty, that's the initial state, so refill the list
		if (getChildCount() == 0)
		{
			// Find the first position to fill for the initial state
			int adapterIndex = 0;
			for (int i = 0; i < topPosition; i++)
			{
				if (selectedPosition - i <= 0)
				{
					break;
				}
				else
				{
					adapterIndex = i + 1;
				}
			}

			for (int i = adapterIndex; i >= minPosition; i--)
			{
				int listIndex = selectedPosition - i;
				if (listIndex < adapter.getCount())
				{
					View view = adapter.getView(listIndex, null, StationListView.this);
					addItemView(view, false);

					setViewForPosition(view, i);
				}
			}

			requestLayout();
			notifyItemSelected();
		}

		layoutChildren();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Always returns true so that move and up events keep arriving after down.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchStartY = (int) event.getY();
				itemOffset = 0;
				dragOffset = 0;
				if (userInteractionListener != null)
				{
					userInteractionListener.onInteractionStarted(this);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				settle(-dragOffset);
				if (userInteractionListener != null)
				{
					userInteractionListener.onInteractionEnded(this);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int transY = (int) event.getY() - touchStartY;
				dragOffset = transY;
				dragBy(-transY);
				break;
		}

		return true;
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}

		this.adapter = adapter;
		// The adapter must be non-null. resetState discards the old adapter's slots.
		this.adapter.registerDataSetObserver(dataSetObserver);
		resetState();
		requestLayout();
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener)
	{
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public void setOnUserInteractionListener(OnUserInteractionListener userInteractionListener)
	{
		this.userInteractionListener = userInteractionListener;
	}

	@Override
	public void setSelection(int position)
	{
		// Positions outside 0..count-1 throw, so every position is invalid for an empty adapter.
		if (position >= 0 && position < adapter.getCount())
		{
			selectedPosition = position;
			reloadChildren();
		}
		else
		{
			throw new IllegalArgumentException("The given position is not available in the list adapter");
		}
	}

	/**
	 * Adds one extra slot on each side for the item entering the wheel. Example: 5 visible gives 7
	 * slots, topPosition 3 and minPosition -3.
	 */
	public void setVisibleListItems(int visibleListItems)
	{
		visibleItemCount = visibleListItems;
		listItemCount = visibleListItems + 2;
		int m = listItemCount - 1;
		topPosition = m / 2;
		minPosition = -topPosition;

		reloadChildren();
	}
}
