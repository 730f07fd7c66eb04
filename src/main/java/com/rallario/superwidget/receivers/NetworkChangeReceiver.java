/*
 * On any broadcast, refreshes the network-type, mobile-data and airplane-mode widget infos, then
 * tells the configuration screen and the widgets to redraw. The intent's contents are ignored, so
 * every event triggers all three refreshes.
 */
package com.rallario.superwidget.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WidgetInfoFactory.getWidgetInfo(WidgetType.NETWORK_TYPE).updateStateAndIcon();
		WidgetInfoFactory.getWidgetInfo(WidgetType.DATA).updateStateAndIcon();
		WidgetInfoFactory.getWidgetInfo(WidgetType.AIRPLANE_MODE).updateStateAndIcon();
		
		BroadcastHelper.updateConfActivity(context);
		BroadcastHelper.updateWidgets();
	}
}
