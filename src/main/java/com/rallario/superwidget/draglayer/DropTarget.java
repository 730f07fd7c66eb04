/*
 * Callbacks a DragController sends to the view under the finger: enter, repeated over, then on
 * release exit, acceptDrop and onDrop.
 */
package com.rallario.superwidget.draglayer;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Implemented by views that a dragged item can be dropped on.
 */
public interface DropTarget {

	/**
	 * x and y are the finger position in this target's own coordinates; xOffset and yOffset are
	 * where the finger holds the dragged view.
	 */
	void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo,
			MotionEvent event);

	void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo, Rect recycle);
}
