/*
 * Callbacks a drag origin implements to allow a drag and learn how it ended.
 */
package com.rallario.superwidget.draglayer;

import android.view.View;

public interface DragSource {

	boolean allowDrag();

	void onDropCompleted(DragView dragView, View target, boolean success);

	void onDragCancelled(DragView dragView);

}
