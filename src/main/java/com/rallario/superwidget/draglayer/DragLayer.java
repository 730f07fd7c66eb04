/*
 * Frame layout that hands touch control to a DragController while a drag runs. setDragController
 * must be called before the first touch. mDragging tracks drags only if this layer is set as the
 * controller's DragListener.
 */
package com.rallario.superwidget.draglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the configure screen: while a drag runs it takes the touch events and hands them to
 * its DragController.
 */
public class DragLayer extends FrameLayout implements DragController.DragListener {

	private DragController mDragController;
	private boolean mDragging;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragController.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once the controller intercepts, the following events arrive here and are passed to it;
		// otherwise normal frame handling applies.
		return mDragging ? mDragController.onTouchEvent(ev) : super.onTouchEvent(ev);
	}

	@Override
	public void onDragStart(DragSource source, Object info, int dragAction) {
		mDragging = true;
	}

	@Override
	public void onDragEnd() {
		mDragging = false;
	}
}
