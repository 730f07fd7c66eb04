/*
 * Fixed-size grid of widget slots that is both a drag source and a drop target. Items dragged
 * within it are reordered with sliding animations, and items dropped in from another source are
 * inserted at the drop cell. Items dropped on an UnshowGridView are removed and replaced by an
 * EMPTY slot at the end. All edits go through the shared ShowAdapter, and mWidgetCount, the number
 * of non-EMPTY items, is recounted after each change and gates both new drops and dragging.
 * Because animated moves finish later, the adapter is notified from animation callbacks or delayed
 * handler posts rather than right away.
 */
package com.rallario.superwidget.dragdrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.rallario.superwidget.R;
import com.rallario.superwidget.draglayer.DragSource;
import com.rallario.superwidget.draglayer.DragView;
import com.rallario.superwidget.draglayer.DropTarget;
import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.widgetinfo.EmptyWidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

import java.util.HashMap;

/**
 * grid used in MainActivity, as a container to place widget icons(which reflects
 * widgets that are added to ace widget)
 * 
 */
public class ShowGridView extends GridView implements DragSource, DropTarget {

	/*
	 * a constant that presents the max accepted amount of widget at present
	 */
	private static final int MAX_WIDGET_COUNT = 8;

	/**
	 * the widget amount that is showed in gridview at present.
	 */
	private int mWidgetCount;

	/**
	 * position of position which is being removed or started to be dragged
	 */
	private int mDragPosition;

	/**
	 * position of the item which will be dragged above on
	 */
	private int mDropPosition;

	/**
	 * Cast from whatever setAdapter receives, so any adapter other than ShowAdapter fails there
	 * with ClassCastException.
	 */
	private ShowAdapter mAdapter;
	private Paint mGridPaint;
	private MoveMode mMoveMode;
	Handler mUiHandler = new Handler();

	/**
	 * Keys are hold positions whose move animation has started and not yet ended; when the map
	 * empties, the grid refreshes.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> animationMap = new HashMap<Integer, Boolean>();

	/**
	 * used to mark the last drop position, provides an acceleration way while
	 * ondragover.
	 */
	int mLastOverIndex = -1;

	/**
	 * used to mark if there is a 'added' item currently or not.
	 */
	int mAddedPosition = -1;

	/**
	 * reference of the added item, kept until the drop is finished.
	 */
	WidgetInfo mAddedItemInfo;

	// used to mark a state during switching between widgets
	private enum MoveMode {
		ADD_ITEM, SORT, REMOVE_ITEM
	}

	public ShowGridView(Context context) {
		super(context);
	}

	public ShowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (ShowAdapter) adapter;

		updateWidgetCount();
	}

	/**
	 * Counts items that are not EmptyWidgetInfo, so EMPTY placeholders do not use up the
	 * MAX_WIDGET_COUNT allowance.
	 */
	private void updateWidgetCount() {
		mWidgetCount = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (!(mAdapter.getItem(i) instanceof EmptyWidgetInfo))
				mWidgetCount++;
		}
	}

	/**
	 * move the items which are being dragged, i.e. all the the items between
	 * the draging initial position and currently dragging position.
	 */
	public void onItemsMove(int destPosition, MoveMode mode) {
		if (destPosition != -1) {
			mMoveMode = mode;
			mDropPosition = destPosition;
			// Steps mDragPosition one cell at a time toward the drop cell. For a drag from 1 to a
			// drop on 3 the offset is 2, so holds 2 and then 3 are each swapped into the drag cell
			// and slid there, leaving mDragPosition at 3.
			int offset = mDropPosition - mDragPosition;
			if (offset != 0) {
				int movecount = Math.abs(offset);
				for (int i = 0; i < movecount; i++) {
					int holdPosition;
					if (offset > 0) {
						holdPosition = mDragPosition + 1;
					} else {
						holdPosition = mDragPosition - 1;
					}
					((ShowAdapter) getAdapter()).exchange(holdPosition,
							mDragPosition, mDropPosition);
					// The view still at holdPosition is animated to the drag cell's place; the
					// adapter has already swapped the data, and the views catch up when the last
					// animation ends.
					ViewGroup moveView = (ViewGroup) getChildAt(holdPosition);
					Animation moveAnimation = getMoveAnimation(
							moveView.getLeft(), moveView.getTop(), getChildAt(
									mDragPosition).getLeft(),
							getChildAt(mDragPosition).getTop());
					moveAnimation.setAnimationListener(new listener(holdPosition));
					mDragPosition = holdPosition;
					moveView.startAnimation(moveAnimation);

				}
			}
		}
	}

	/**
	 * Slides the occupied cells right and marks the new cell hidden. After the animation it
	 * inserts an EMPTY item there and deletes index MAX_WIDGET_COUNT, so a list of
	 * MAX_WIDGET_COUNT entries keeps that length.
	 */
	public void makeAddLocation(final int position) {
		if (position != -1) {
			addItemAnimation(position);
			mDragPosition = position;
			mAdapter.gonePosition = mDragPosition;
			mUiHandler.postDelayed(new Runnable() {
				public void run() {
					mAdapter.addItem(position,
							WidgetInfoFactory.getWidgetInfo(WidgetType.EMPTY));
					mAdapter.removeItem(MAX_WIDGET_COUNT);
					mAdapter.notifyDataSetChanged();
					updateWidgetCount();
				}
			}, Const.MOVE_ANIMATION_DURATION);
		}
	}

	private void addItemAnimation(int pos) {
		// Runs from the last occupied cell down to pos, moving each one onto the next cell's
		// position; fill-after holds them there until the data change redraws the grid.
		for (int i = mWidgetCount - 1; i >= pos; i--) {
			View moveView = getChildAt(i);
			Animation moveAnimation = getMoveAnimation(moveView.getLeft(),
					moveView.getTop(), getChildAt(i + 1).getLeft(), getChildAt(
							i + 1).getTop());
			moveAnimation.setFillAfter(true);
			moveView.startAnimation(moveAnimation);

		}
	}

	public Animation getMoveAnimation(float fromX, float fromY, float toX,
			float toY) {
		// TranslateAnimation takes offsets from the view's current place, hence the differences
		// between target and source coordinates.
		TranslateAnimation go = new TranslateAnimation(0, toX - fromX, 0, toY
				- fromY);
		go.setFillAfter(true);
		go.setDuration(Const.MOVE_ANIMATION_DURATION);
		return go;

	}

	private class listener extends MyAnimationListener {
		int holdPosition;
		public listener(int holdPosition){
			this.holdPosition=holdPosition;
			}

		@Override
		public void onAnimationStart(Animation animation) {
			super.onAnimationStart(animation);
			animationMap.put(holdPosition, true);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Only the callback that finds the map empty refreshes, so a multi-step move notifies
			// the adapter once.
			if (animationMap.containsKey(holdPosition)) {
				animationMap.remove(holdPosition);
			}
			if (animationMap.isEmpty()) {

				switch (mMoveMode) {
				case REMOVE_ITEM:
					// REMOVE_ITEM drops the last list item; SORT needs no list change because
					// exchange already reordered it.
					mAdapter.removeItem(getCount()-1);
					break;
				case SORT:
					break;
				}

				mAdapter.notifyDataSetChanged();
				updateWidgetCount();
			}
		}

	}

	public void setDraggedPosition(int position) {
		this.mDragPosition = position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawGrid(canvas);
		super.onDraw(canvas);
	}

	private void drawGrid(Canvas canvas) {
		int height = this.getHeight();
		// A quarter width per column: three vertical lines split four columns, and one horizontal
		// line at mid-height splits two rows.
		int width = this.getWidth() / 4;

		if (mGridPaint == null) {
			mGridPaint = new Paint();
			mGridPaint.setStrokeWidth(1);
			mGridPaint.setStyle(Paint.Style.STROKE);
			mGridPaint.setColor(Color.BLACK);
			mGridPaint.setAlpha(25);
		}

		// vertical lines.
		for (int i = 1; i < 4; i++) {
			int width_m = width * i;
			canvas.drawLine(width_m, 1, width_m, height - 1, mGridPaint);// 画竖线
		}

		// draw horizontal line. 把GridView分成上下两部分
		canvas.drawLine(1, height / 2, this.getWidth() - 1, height / 2,
				mGridPaint);
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		/*
		 * use this can solve the problem: "gridview fills the empty space in
		 * vertical dimension, which results in only one row visible"
		 */
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// AT_MOST with a very large height lets the grid measure every row instead of filling the
		// parent; shifting by 2 keeps the size clear of the two high bits MeasureSpec uses for the
		// mode.
		super.onMeasure(widthSpec, expandSpec);
	}

	/**
	 * drop target interface
	 */

	/**
	 * return null for a fake drag, i.e. icon in gridview animates to its
	 * expected destination, rather than drop target itself
	 */
	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		return null;
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Drops from this grid itself are always accepted; others need a free widget slot and a
		// point that lies on a cell.
		int dropPosition = pointToPosition(x, y);
		// can drop to self
		if (source == this) {
			return true;
		} else {
			// have space for more widget
			return mWidgetCount < MAX_WIDGET_COUNT
			// dropPosition is valid
					&& dropPosition != INVALID_POSITION;
		}
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (source == this) {
			return;
		}

		// Remembered so onDrop can insert it; when the grid is already full a toast is shown, and
		// acceptDrop will refuse the drop.
		mAddedItemInfo = (WidgetInfo) dragInfo;
		if (mWidgetCount >= MAX_WIDGET_COUNT) {
			Toast.makeText(getContext(), R.string.toast_no_more_space,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo, MotionEvent event) {
		// Points off every cell change nothing. Otherwise a cell is highlighted for internal
		// drags, for a repeat of the same cell, or when acceptDrop would take the drop.
		int dropPosition = pointToPosition(x, y);
		if (dropPosition == INVALID_POSITION) {
			return;
		}
		// highlight the icon which the user is currently dragging at and below
		// to
		if (source == this || mLastOverIndex == dropPosition ||
		// last over index != drop position
		// then notify new pressed item
				acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo)) {
			// Clears the previously highlighted cell before highlighting the new one, so at most
			// one cell shows the active background.
			if (mLastOverIndex != -1) {

				getChildAt(mLastOverIndex).setBackgroundResource(
						R.drawable.shape_transparent);
			}

			getChildAt(dropPosition).setBackgroundResource(
					R.drawable.bg_switcherwidget_active);

			mLastOverIndex = dropPosition;
		}
	}

	/**
	 * 
	 * @return total widget count
	 */
	public int getWidgetCount() {
		return mWidgetCount;
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (mAddedPosition != -1) {
			mAddedPosition = -1;
			mAddedItemInfo = null;
		}

		// Removes the highlight when the drag leaves, so the next onDragOver starts with no
		// remembered cell.
		if (mLastOverIndex != -1) {
			getChildAt(mLastOverIndex).setBackgroundResource(
					R.drawable.shape_transparent);

			mLastOverIndex = -1;
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (source == this) {

			int dropPosition = pointToPosition(x, y);
			// When the point maps to no cell, a hit inside the dragged item's own bounds still
			// counts as a drop back on that cell.
			if (dropPosition == INVALID_POSITION) {
				final Rect rect = new Rect();
				getChildAt(mDragPosition).getHitRect(rect);
				if (rect.contains(x, y))
					dropPosition = mDragPosition;
			}

			/*
			 * if drop position is invalid, i.e. draging an icon out of
			 * gridview, then just remove the dragview so that icon will continue
			 * showing in gridview
			 */
			if (dropPosition == INVALID_POSITION
					|| dropPosition >= mWidgetCount) {
				// Points outside the grid or past the occupied cells cancel the move: the floating
				// view is removed and the original cell is shown again.
				dragView.remove();
				getChildAt(mDragPosition).setVisibility(View.VISIBLE);
			} else {
				View lastView = getChildAt(dropPosition);
				int[] loc = new int[2];
				lastView.getLocationOnScreen(loc);

				// The reorder is animated while the floating view shrinks into the target cell's
				// on-screen rectangle over the same duration.
				onItemsMove(dropPosition, MoveMode.SORT);
				dragView.animateOut(loc[0], loc[1], loc[0]
						+ lastView.getWidth(), loc[1] + lastView.getHeight(),
						Const.MOVE_ANIMATION_DURATION);

				// show grid icon again which this time is at another position
				// than before
				if (dropPosition == mDragPosition) {
					// onItemsMove has already walked mDragPosition to the drop cell, so this
					// reveals the moved item once its slide has finished.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getChildAt(mDragPosition).setVisibility(View.VISIBLE);
						}
					}, Const.MOVE_ANIMATION_DURATION);
				}
			}
		} else {

			int dropPosition = pointToPosition(x, y);
			if (dropPosition != INVALID_POSITION) {

				// A drop beyond the occupied cells lands in the first free slot; with 5 widgets, a
				// drop on cell 7 becomes cell 5.
				if (dropPosition > mWidgetCount) {
					dropPosition = mWidgetCount;
				}

				View lastView = getChildAt(dropPosition);
				WidgetInfo temp;
				int[] loc = new int[2];
				lastView.getLocationOnScreen(loc);
				dragView.animateOut(loc[0], loc[1], loc[0] + lastView.getWidth(),
						loc[1] + lastView.getHeight(), Const.MOVE_ANIMATION_DURATION);
				mAddedPosition = dropPosition;
				makeAddLocation(dropPosition);
				// Copied to a local because mAddedItemInfo is cleared at the end of this method,
				// before the delayed runnable runs.
				temp = mAddedItemInfo;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Posted after makeAddLocation's runnable with the same delay, it replaces
						// the EMPTY placeholder at mDragPosition with the dropped item.
						mAdapter.setItem(mDragPosition, temp);
						mAdapter.notifyDataSetChanged();
						updateWidgetCount();
					}
				}, Const.MOVE_ANIMATION_DURATION);
			}
		}

		// Reset after every drop, whichever branch ran, so the next drag starts without a hidden
		// cell, a highlight or a pending item.
		mAdapter.setMovingState(false);
		mAddedPosition = -1;
		mLastOverIndex = -1;
		mAddedItemInfo = null;
	}

	@Override
	public void onDragCancelled(DragView dragView) {
		mAdapter.setMovingState(false);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDropCompleted(DragView dragView, View target, boolean success) {
		// if not success, i.e. user shakes hands and quit drag&drop
		if (!success) {
			// A failed drop shows the hidden source cell again and discards the floating view.
			getChildAt(mDragPosition).setVisibility(View.VISIBLE);
			dragView.remove();
		} else {

			// Moving a widget to UnshowGridView deletes it here and appends an EMPTY slot, keeping
			// the list length unchanged.
			if (target instanceof UnshowGridView) {
				mAdapter.removeItem(mDragPosition);
				mAdapter.addItem(WidgetInfoFactory
						.getWidgetInfo(WidgetType.EMPTY));
				mAdapter.notifyDataSetChanged();
				updateWidgetCount();
			}
		}

		mAdapter.setMovingState(false);
	}

	@Override
	public boolean allowDrag() {
		// Dragging is refused when one or no widget remains, so the last widget cannot be dragged
		// out.
		return mWidgetCount > 1;
	}
}
