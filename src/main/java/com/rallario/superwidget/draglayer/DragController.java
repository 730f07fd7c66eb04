/*
 * Coordinates a touch-driven drag between one source and a list of registered drop targets. The
 * hosting layer must pass every intercepted event through onInterceptTouchEvent, which records the
 * press point that startDrag later reads. Once startDrag succeeds, moves and the final up go
 * through onTouchEvent. Per-drag state sits in the fields from mDragSource to mLastDropTarget, and
 * endDrag clears it so the next drag starts clean.
 */
package com.rallario.superwidget.draglayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag: shows a DragView of the pressed view, moves it with the touch, tells the drop
 * targets under the finger, drops on the one there when it accepts, and tells the source how the
 * drag ended. Touch points are screen coordinates; targets get them in their own coordinates.
 */
public class DragController {

	public static final int DRAG_ACTION_MOVE = 0;

	public interface DragListener {
		void onDragStart(DragSource source, Object info, int dragAction);

		void onDragEnd();
	}

	private Context mContext;
	private ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
	private DragListener mListener;

	private boolean mDragging;
	private float mMotionDownX;
	private float mMotionDownY;
	/** where the finger holds the dragged view, from its top-left */
	private int mTouchOffsetX;
	private int mTouchOffsetY;
	private DragSource mDragSource;
	private Object mDragInfo;
	private DragView mDragView;
	private DropTarget mLastDropTarget;
	/**
	 * Reused on every move: findDropTarget writes the finger position relative to the current
	 * target into it.
	 */
	private final int[] mDropCoordinates = new int[2];

	public DragController(Context context) {
		mContext = context;
	}

	public void addDropTarget(DropTarget target) {
		mDropTargets.add(target);
	}

	public void setDragListener(DragListener l) {
		mListener = l;
	}

	/**
	 * Needs the ACTION_DOWN already seen by onInterceptTouchEvent, since the offset is computed
	 * from mMotionDownX/Y. If the source refuses the drag, nothing changes and mDragging stays
	 * false.
	 */
	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (!source.allowDrag())
			return;

		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		// Example: a press at screen (150, 400) on a view whose top-left is at (100, 380) gives an
		// offset of (50, 20).
		mTouchOffsetX = (int) mMotionDownX - loc[0];
		mTouchOffsetY = (int) mMotionDownY - loc[1];

		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		mDragView = new DragView(mContext, bitmap, mTouchOffsetX, mTouchOffsetY, 0, 0, v.getWidth(),
				v.getHeight());
		mDragView.show(v.getWindowToken(), (int) mMotionDownX, (int) mMotionDownY);
		// The original view is hidden while its snapshot floats; this class never makes it visible
		// again itself.
		v.setVisibility(View.INVISIBLE);

		mDragSource = source;
		mDragInfo = dragInfo;
		mDragging = true;
		if (mListener != null)
			mListener.onDragStart(source, dragInfo, dragAction);
	}

	/**
	 * Remembers where a press starts, so a long press knows where the finger holds its view.
	 * 
	 * @return true while a drag runs, so the layer takes the touch events
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mMotionDownX = ev.getRawX();
			mMotionDownY = ev.getRawY();
		}
		return mDragging && onTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging)
			return false;
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			mDragView.move(x, y);
			DropTarget target = findDropTarget(x, y);
			// Moving from one target to another, or off into empty space, sends onDragExit to the
			// old target before the new one gets onDragEnter.
			if (mLastDropTarget != null && mLastDropTarget != target)
				exit(mLastDropTarget, x, y);
			if (target != null) {
				if (mLastDropTarget != target)
					target.onDragEnter(mDragSource, mDropCoordinates[0], mDropCoordinates[1], mTouchOffsetX,
							mTouchOffsetY, mDragView, mDragInfo);
				target.onDragOver(mDragSource, mDropCoordinates[0], mDropCoordinates[1], mTouchOffsetX,
						mTouchOffsetY, mDragView, mDragInfo, ev);
			}
			mLastDropTarget = target;
			// The up event is first handled as a final move, so the target under the release point
			// gets enter and over before the drop.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				drop(target);
				endDrag();
			}
			break;
		// On a cancel the floating view is removed here; after an up it is instead handed to the
		// source through onDropCompleted.
		case MotionEvent.ACTION_CANCEL:
			if (mLastDropTarget != null)
				exit(mLastDropTarget, x, y);
			mDragView.remove();
			mDragSource.onDragCancelled(mDragView);
			endDrag();
			break;
		}
		return true;
	}

	/**
	 * Drops on the target under the finger, whose coordinates are in mDropCoordinates.
	 */
	private void drop(DropTarget target) {
		// Released over no target: the source is told the drop failed, with null as the target.
		if (target == null) {
			mDragSource.onDropCompleted(mDragView, null, false);
			return;
		}
		int tx = mDropCoordinates[0];
		int ty = mDropCoordinates[1];
		// onDragExit comes before acceptDrop, so a target clears its hover state whether or not it
		// takes the item.
		target.onDragExit(mDragSource, tx, ty, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
		if (target.acceptDrop(mDragSource, tx, ty, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo)) {
			target.onDrop(mDragSource, tx, ty, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
			mDragSource.onDropCompleted(mDragView, (View) target, true);
		} else {
			mDragSource.onDropCompleted(mDragView, (View) target, false);
		}
	}

	private void exit(DropTarget target, int x, int y) {
		int[] loc = new int[2];
		((View) target).getLocationOnScreen(loc);
		target.onDragExit(mDragSource, x - loc[0], y - loc[1], mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
	}

	private void endDrag() {
		mDragging = false;
		mLastDropTarget = null;
		mDragView = null;
		mDragSource = null;
		mDragInfo = null;
		if (mListener != null)
			mListener.onDragEnd();
	}

	/**
	 * @return the shown target under the screen point, with the point in its coordinates left in
	 *         mDropCoordinates
	 */
	private DropTarget findDropTarget(int x, int y) {
		// Targets are checked in the order they were added and the first hit wins, so where
		// targets overlap the earlier one gets the drop. Example: a target at screen (0, 300)
		// sized 320x200, with the finger at (50, 420), gives (50, 120), which is inside.
		for (DropTarget target : mDropTargets) {
			View view = (View) target;
			view.getLocationOnScreen(mDropCoordinates);
			mDropCoordinates[0] = x - mDropCoordinates[0];
			mDropCoordinates[1] = y - mDropCoordinates[1];
			if (view.isShown() && mDropCoordinates[0] >= 0 && mDropCoordinates[1] >= 0
					&& mDropCoordinates[0] < view.getWidth() && mDropCoordinates[1] < view.getHeight())
				return target;
		}
		return null;
	}
}
