/*
 * Runs a widget grid that is both a drag source and a drop target, drawing faint cell borders
 * under its children. A drag inside the grid reorders entries. A drop from another source puts the
 * dragged widget into the trailing empty slot, moves that slot to the drop cell and appends a
 * fresh empty entry. onItemsMove walks the dragged index one cell at a time toward the target,
 * changing the adapter and sliding each displaced cell with an animation. When the last animation
 * ends, the adapter is refreshed. dragPosition, mMoveMode and mLastOverIndex are shared across the
 * drag callbacks, so those callbacks must run in drag order.
 */
package com.rallario.superwidget.dragdrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.rallario.superwidget.R;
import com.rallario.superwidget.draglayer.DragSource;
import com.rallario.superwidget.draglayer.DragView;
import com.rallario.superwidget.draglayer.DropTarget;
import com.rallario.superwidget.widgetinfo.WidgetInfo;

import java.util.HashMap;

public class UnshowGridView extends GridView implements DragSource,DropTarget {

	private UnshowAdapter mAdapter;
	
	private int dropPosition;
	private int dragPosition;
	private static final int MOVE_ANIMATION_DURATION = 300;
	
	private MoveMode mMoveMode;
	private Handler mUiHandler = new Handler();
	/**
	 * Keys are the cell indexes whose move animation is still running; when the map empties, the
	 * whole move has finished.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> animationMap = new HashMap<Integer, Boolean>();
	private WidgetInfo mAddedItemInfo;
	private Paint mGridPaint;
	private int mColumnCount = 4;
	@SuppressWarnings("unused")
	private int mAddedPosition = AdapterView.INVALID_POSITION;
	/**
	 * Index of the cell currently highlighted during a drag, or -1 for none.
	 */
	int mLastOverIndex = -1;
	private static enum MoveMode {
		ADD_ITEM, SORT, REMOVE_ITEM
	};

	public UnshowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnshowGridView(Context context) {
		super(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast requires an UnshowAdapter; any other adapter throws ClassCastException.
		mAdapter = (UnshowAdapter) adapter;
	}

	public void onAddFromShow(int departure) {
		// The trailing cell is treated as the slot being filled; when it is already the departure
		// cell, the entry is stored there directly with no animation.
		dragPosition = getChildCount() - 1;
		if (dragPosition == departure) {
			mAdapter.setItem(departure, mAddedItemInfo);
			mAdapter.addEmptyItem();
			mAdapter.notifyDataSetChanged();
		} else {
			mMoveMode = MoveMode.ADD_ITEM;
			onItemsMove(departure);
		}
		
	}

	public void makeAddLocation(int drag, int drop) {
		dragPosition = drag;
		if (dragPosition != drop){
			mMoveMode = MoveMode.ADD_ITEM;
			onItemsMove(drop);
		}
	}
	
	/**
	 * Each step takes the neighbour one cell closer to the target, moves it into dragPosition in
	 * the adapter and slides its view there. Example: drag 1, drop 3 on [a,X,b,c] gives [a,b,X,c],
	 * then [a,b,c,X], with X hidden at gone index 3.
	 */
	public void onItemsMove(int dropTmp) {
		dropPosition = dropTmp;
		if (dropPosition == AdapterView.INVALID_POSITION) {
			return;
		}
		int moveNum = dropPosition - dragPosition;
		if (moveNum != 0) {
			int itemMoveNum = Math.abs(moveNum);
			for (int i = 0; i < itemMoveNum; i++) {
				int holdPosition = moveNum > 0 ? dragPosition + 1
						: dragPosition - 1;
				// Swap the moving items and the corresponding view.
				View previousView = getChildAt(dragPosition);
				// Stops if the dragged index has no child view.
				if (previousView == null) {
					return;
				}
				mAdapter.exchange(holdPosition, dragPosition, dropPosition);

				final ViewGroup moveView = (ViewGroup) getChildAt(holdPosition);
				Animation moveAnimation = getMoveAnimation(
						moveView.getLeft(), moveView.getTop(), getChildAt(
								dragPosition).getLeft(),
						getChildAt(dragPosition).getTop());
				moveAnimation.setAnimationListener(new ItemMoveListener(
						holdPosition));
				// Advancing the index here makes the next step move the following neighbour.
				dragPosition = holdPosition;
				moveView.startAnimation(moveAnimation);
			}
		}
	}
	
	private class ItemMoveListener extends MyAnimationListener {

		int holdPosition;

		public ItemMoveListener(int holdPos) {
			holdPosition = holdPos;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			super.onAnimationStart(animation);
			animationMap.put(holdPosition, true);
			// During an add, the last child is kept out of view while cells slide.
			if (mMoveMode == MoveMode.ADD_ITEM) {
				getChildAt(getChildCount() - 1).setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (animationMap.containsKey(holdPosition))
				animationMap.remove(holdPosition);
			if (animationMap.isEmpty()) {
				switch (mMoveMode) {
				case ADD_ITEM:
					break;
				case SORT:
					break;
				case REMOVE_ITEM:
					// Drops the trailing entry once every cell has finished sliding.
					mAdapter.removeItem(mAdapter.getCount() - 1);
					break;
				default:
					break;
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public Animation getMoveAnimation(float fromXValue, float fromYValue,
			float toXValue, float toYValue) {
		// Offsets are relative to the view's own position; fillAfter keeps the view at its
		// destination until the refresh rebinds the cells.
		TranslateAnimation moveAnimation = new TranslateAnimation(0,
				toXValue - fromXValue, 0, toYValue - fromYValue);
		moveAnimation.setFillAfter(true);
		moveAnimation.setDuration(MOVE_ANIMATION_DURATION);
		return moveAnimation;
	}
	
	/**
	 * Starts an internal drag: the adapter hides this cell until moving is switched off.
	 */
	public void setDraggedPosition(int dragPosition) {
		this.dragPosition = dragPosition;
		mAdapter.setGonePosition(dragPosition);
		mAdapter.setMovingState(true);
	}
	
	public void setNumColumns(int columns) {
        super.setNumColumns(columns);
        mColumnCount = columns;
    }
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted to fit. AT_MOST
		// with a huge size lets the grid take the full height of all its rows instead of
		// scrolling.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn first, so children paint over the lines.
		drawGrid(canvas);
		super.onDraw(canvas);
	}
	
	 private void drawGrid(Canvas canvas) {
				
			int height = getHeight() -getPaddingBottom();
			final int width = getWidth();
			int nrGridLines = getChildCount(); 
			int numColumns = mColumnCount;
			int numRows;
			
			// Rows round up: 10 children in 4 columns give 3 rows.
			if ((nrGridLines % numColumns) == 0) {
	            numRows = nrGridLines / numColumns;
	        }
			else {
	            numRows = nrGridLines / numColumns + 1;
	        }
	        int colWidth = getWidth() / numColumns;
	        // With no children there are no rows, and so no horizontal lines.
	        int rowHeight = numRows == 0 ? 0 : height / numRows;
			
			if (mGridPaint == null) {
		        mGridPaint = new Paint();
		        mGridPaint.setStrokeWidth(1);
		        mGridPaint.setStyle(Style.STROKE);
		        mGridPaint.setColor(Color.BLACK);
		        // Alpha 25 out of 255 gives a faint line.
		        mGridPaint.setAlpha(25);
	        }

	        // Horizontal lines below each row.
	        for (int r = 0; r < numRows; r++) {                
	            int y = (r + 1) * rowHeight;                
	            canvas.drawLine(1, y, width - 1, y, mGridPaint);
	        }

	        // Vertical lines between columns.
	        for (int c = 1; c < numColumns; c++) {               
	            int x = c * colWidth;
	            // With a width of 400 and 4 columns, the vertical lines fall at 100, 200 and 300.
	            canvas.drawLine(x, 1, x, height - 1 , mGridPaint);
	        }           
	        
	    }
	 

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		
		int dropIndex = pointToPosition(x, y);
		
		if (source==this){
			
			// pointToPosition only matches visible children, so the hidden dragged cell needs its
			// own hit test.
			if (dropIndex == AdapterView.INVALID_POSITION) {
				Rect hit = new Rect();
				getChildAt(dragPosition).getHitRect(hit);
				if (hit.contains(x, y)) {
					dropIndex = dragPosition;
				}
			}

			if (dropIndex != AdapterView.INVALID_POSITION) {
				// end the drag
				View target = getChildAt(dropIndex);
				int[] loc = new int[2];
				target.getLocationOnScreen(loc);

				final int dropLeft = loc[0];
				final int dropTop = loc[1];
				final int dropRight = loc[0] + target.getWidth();
				final int dropBottom = loc[1] + target.getHeight();
				// Shrinks the floating drag image into the target cell's on-screen bounds over the
				// same time the cells take to slide.
				dragView.animateOut(dropLeft, dropTop, dropRight, dropBottom,
						MOVE_ANIMATION_DURATION);

				if (dropIndex != dragPosition) {
					mMoveMode = MoveMode.SORT;
					onItemsMove(dropIndex);
				}

				Handler handler = new Handler();
				// Runs after the slide; by then dragPosition holds the final index of the moved
				// entry.
				handler.postDelayed(new Runnable() {
					public void run() {
						getChildAt(dragPosition).setVisibility(View.VISIBLE);
						mAdapter.notifyDataSetChanged();
					}
				}, MOVE_ANIMATION_DURATION);
			} else {
				// no valid target: remove the drag view
				dragView.remove();
			}
		}else{
			// For a foreign drag, dragPosition is the trailing empty slot set in onDragEnter.
			if (dropIndex == AdapterView.INVALID_POSITION) {
				Rect hit = new Rect();
				getChildAt(dragPosition).getHitRect(hit);
				if (hit.contains(x, y)) {
					dropIndex = dragPosition;
				}
			}

			if (dropIndex != AdapterView.INVALID_POSITION) {
				// end the drag
				View target = getChildAt(dropIndex);
				int[] loc = new int[2];
				target.getLocationOnScreen(loc);

				final int dropLeft = loc[0];
				final int dropTop = loc[1];
				final int dropRight = loc[0] + target.getWidth();
				final int dropBottom = loc[1] + target.getHeight();
				dragView.animateOut(dropLeft, dropTop, dropRight, dropBottom,
						MOVE_ANIMATION_DURATION);

				if (dropIndex != dragPosition) {
					mAddedPosition = dropIndex;
					// Slides the empty slot from the end to the drop cell, shifting the cells
					// between.
					makeAddLocation(dragPosition, mAddedPosition);
					
				}
				
				final int drop = dropIndex;
				mUiHandler.postDelayed(new Runnable() {
					public void run() {
						// Fills the moved empty slot with the dropped widget and appends a new
						// empty slot, so the grid keeps one free cell at the end.
						mAdapter.setItem(drop, mAddedItemInfo);
						mAdapter.addEmptyItem();
						getChildAt(dragPosition).setVisibility(View.VISIBLE);
						mAdapter.notifyDataSetChanged();
					}
				}, MOVE_ANIMATION_DURATION);
				
			} 
			
		}
		
		// These resets run at once; the delayed runnables above finish the move later.
		mAdapter.setMovingState(false);
		mAddedPosition = AdapterView.INVALID_POSITION;
		mLastOverIndex = -1;
	}
	
	
	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		mAdapter.setMovingState(true);
		if (source!=this){
			// A foreign drag will fill the last cell, so that cell becomes the drag index.
			mAddedItemInfo = (WidgetInfo) dragInfo;
			dragPosition = getCount() -1;
		}
		
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo, MotionEvent event) {
		int movedOverIndex = pointToPosition(x, y);
		if(movedOverIndex==AdapterView.INVALID_POSITION){
			if(mLastOverIndex!=AdapterView.INVALID_POSITION){
				getChildAt(mLastOverIndex).setBackgroundResource(R.drawable.shape_transparent);
				mLastOverIndex = AdapterView.INVALID_POSITION;
			}
			
		}else{
			// Clears the old highlight before marking the new cell, so at most one cell is
			// highlighted.
			if(mLastOverIndex!=AdapterView.INVALID_POSITION){
				getChildAt(mLastOverIndex).setBackgroundResource(R.drawable.shape_transparent);
			}
			getChildAt(movedOverIndex).setBackgroundResource(R.drawable.bg_switcherwidget_active);
			mLastOverIndex = movedOverIndex;
		}
	}
	

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if(mAddedPosition!=AdapterView.INVALID_POSITION){
			mAddedPosition = AdapterView.INVALID_POSITION;
		}
		if(mLastOverIndex!=AdapterView.INVALID_POSITION){
			getChildAt(mLastOverIndex).setBackgroundResource(R.drawable.shape_transparent);
		}
		mLastOverIndex = -1;
		
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int extx, int exty,
			DragView dragView, Object dragInfo) {
		boolean isAccept = true;
		int dropIndex = pointToPosition(x, y);

		if (dropIndex == AdapterView.INVALID_POSITION) {
			Rect hit = new Rect();
			getChildAt(dragPosition).getHitRect(hit);
			if (hit.contains(x, y)) {
				return isAccept;
			}
		}
			// An internal drag may not drop on the last cell, the free slot; a point outside every
			// cell is rejected.
			if(source == this && dropIndex == (getChildCount()-1)){
				isAccept = false;
			}else if(dropIndex <= -1)
				isAccept = false;
		
		
		return isAccept;
		
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		return null;
	}

	@Override
	public boolean allowDrag() {
		return true;
	}

	@Override
	public void onDropCompleted(DragView dragView, View target, boolean success) {
		// A failed drop brings back the hidden cell; a drop onto a ShowGridView takes the entry
		// out of this grid.
		if (!success) {
			getChildAt(dragPosition).setVisibility(View.VISIBLE);
			dragView.remove();
		}else if(target instanceof ShowGridView){
			mAdapter.removeItem(dragPosition);
			mAdapter.notifyDataSetChanged();
			
		}
		mLastOverIndex = -1;
		mAdapter.setMovingState(false);
		
	}

	@Override
	public void onDragCancelled(DragView dragView) {
		// Turning off moving and refreshing shows the hidden cell again.
		mAdapter.setMovingState(false);
		mAdapter.notifyDataSetChanged();
		
	}
	
	

}
