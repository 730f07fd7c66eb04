/*
 * Widget info for the battery. It holds no readings of its own and copies the percentage and
 * charging flag that BatteryReceiver last cached, so it shows 0 and the discharging icons until a
 * battery broadcast arrives. A tap only logs an analytics event and reports success.
 */
package com.rallario.superwidget.widgetinfo;

import android.content.Context;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.receivers.BatteryReceiver;
import com.flurry.android.FlurryAgent;

public class BatteryWidgetInfo extends WidgetInfo {

	public BatteryWidgetInfo() {
		super(WidgetType.BATTERY);
	}
	
	@Override
	public void updateState() {
		// The state is VALUE, with the percentage as stateValue, e.g. 90 after a 45/50 reading.
		state = WidgetState.VALUE;
		stateValue = BatteryReceiver.sPercent;
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_BATTERY);
		
		return true;
	}

	@Override
	public void updateIcon() {
		boolean charging = BatteryReceiver.sCharging;
		int percent = BatteryReceiver.sPercent;

		// Thresholds pick an icon step: below 5 gives 0, below 15 gives 10, below 30 gives 20,
		// below 50 gives 40, below 70 gives 60, below 90 gives 80, and anything else gives 100.
		// For example, 64 % shows the 60 icon, and the same bands apply to the charging and
		// discharging sets.
		if (charging) {
			if (percent < 5) {
				iconRes = R.drawable.btn_switcher_battery_charged_0;
			} else if (percent < 15) {
				iconRes = R.drawable.btn_switcher_battery_charged_10;
			} else if (percent < 30) {
				iconRes = R.drawable.btn_switcher_battery_charged_20;
			} else if (percent < 30) {
				iconRes = R.drawable.btn_switcher_battery_charged_20;
			} else if (percent < 50) {
				iconRes = R.drawable.btn_switcher_battery_charged_40;
			} else if (percent < 70) {
				iconRes = R.drawable.btn_switcher_battery_charged_60;
			} else if (percent < 90) {
				iconRes = R.drawable.btn_switcher_battery_charged_80;
			} else {
				iconRes = R.drawable.btn_switcher_battery_charged_100;
			}
		} else {
			if (percent < 5) {
				iconRes = R.drawable.btn_switcher_battery_0;
			} else if (percent < 15) {
				iconRes = R.drawable.btn_switcher_battery_10;
			} else if (percent < 30) {
				iconRes = R.drawable.btn_switcher_battery_20;
			} else if (percent < 30) {
				iconRes = R.drawable.btn_switcher_battery_20;
			} else if (percent < 50) {
				iconRes = R.drawable.btn_switcher_battery_40;
			} else if (percent < 70) {
				iconRes = R.drawable.btn_switcher_battery_60;
			} else if (percent < 90) {
				iconRes = R.drawable.btn_switcher_battery_80;
			} else {
				iconRes = R.drawable.btn_switcher_battery_100;
			}
		}
	}
}
