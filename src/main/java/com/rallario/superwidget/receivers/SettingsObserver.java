/*
 * Its onChange runs for each change reported on whatever it is registered for, on the thread of
 * the handler it was given.
 */
package com.rallario.superwidget.receivers;

import android.database.ContentObserver;
import android.os.Handler;

import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;

/**
 * Follows settings changed elsewhere: every widget re-reads its state and icon, then the
 * configure screen and the widgets are told to redraw.
 */
public class SettingsObserver extends ContentObserver {

	public SettingsObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		// State and icons are refreshed first, so both redraws triggered next read the new values.
		WidgetInfoFactory.updateWidgetsStateAndIcon();
		BroadcastHelper.updateConfActivity(AppContext.getContext());
		BroadcastHelper.updateWidgets();
	}
}
