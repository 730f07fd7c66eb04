package com.rallario.superwidget.widgetinfo;

import android.content.Context;

import com.rallario.superwidget.R;

/**
 * Empty widget info will do nothing when user click on it. The icon would be transparent 
 *
 */
public class EmptyWidgetInfo extends WidgetInfo {

	/**
	 * Takes the EMPTY type so its title and view id resolve like any other slot; state stays null
	 * because updateState never sets it.
	 */
	public EmptyWidgetInfo() {
		super(WidgetType.EMPTY);
	}
	
	@Override
	public void updateState() {
		// static widget. 
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		// Nothing to change, so a tap always reports success.
		return true; // always right state. 
	}

	@Override
	public void updateIcon() {
		iconRes = R.drawable.shape_transparent;
	}

}
