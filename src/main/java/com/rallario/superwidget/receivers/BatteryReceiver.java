/*
 * Handles battery broadcasts. It caches the charge percentage and the charging flag in static
 * fields that BatteryWidgetInfo reads, refreshes that widget info, then notifies the configuration
 * screen and the widgets.
 */
package com.rallario.superwidget.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

public class BatteryReceiver extends BroadcastReceiver {
	public static int sPercent = 0;
	public static boolean sCharging = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		int rawlevel = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
		int scale = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);

		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
			sCharging = true;
		} else {
			sCharging = false;
		}

		// Scaled in floating point to 0..100, e.g. level 45 at scale 50 gives 90.
		sPercent = (int) (((double) rawlevel / scale) * 100);

		// Stores the receiver's context in WidgetApplication before the widget refresh.
		WidgetApplication.setContext(context);
		WidgetInfoFactory.getWidgetInfo(WidgetType.BATTERY)
				.updateStateAndIcon();
			
		BroadcastHelper.updateConfActivity(context);
		
		BroadcastHelper.updateWidgets();
	}

}
