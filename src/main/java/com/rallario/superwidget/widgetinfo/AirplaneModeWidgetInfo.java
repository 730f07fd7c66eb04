/*
 * Widget info for airplane mode. It reads the AIRPLANE_MODE_ON system setting to decide between ON
 * and OFF and maps that state to an icon. On a tap it either flips the setting directly or opens
 * the wireless settings screen, depending on the platform level.
 */
package com.rallario.superwidget.widgetinfo;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class AirplaneModeWidgetInfo extends WidgetInfo {

	public AirplaneModeWidgetInfo() {
		super(WidgetType.AIRPLANE_MODE);
	}
	
	@Override
	public void updateState() {
		if (Settings.System.getInt(AppContext.getContentResolver(), 
				Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
			state = WidgetState.ON;
		} else {
			state = WidgetState.OFF;
		}
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_AIRPLANE);
		
		boolean success = false;
		
		// Below Android 4.2 the setting lives in Settings.System and apps can write it, so it is
		// flipped in place. From 4.2 on it moved to Settings.Global, so the user is sent to
		// settings instead and success stays false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ContentResolver cr = WidgetApplication.getContext().getContentResolver();
			boolean enabled = Settings.System.getInt(cr, 
					Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			success = Settings.System.putInt(cr,
					Settings.System.AIRPLANE_MODE_ON, enabled ? 0 : 1);
			
			if (success) {
				// Post an intent to reload
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				// The broadcast carries the new value so that listeners apply the change; it is
				// sent only after the write succeeded.
				intent.putExtra("state", !enabled);
				context.sendBroadcast(intent);
			}
			
			// The state is re-read later from the setting itself rather than assumed from the
			// toggle, so it reflects what the system actually holds.
			schedule(new Runnable() {
				@Override
				public void run() {
					updateState();
				}
			}, 500);
		} else {
			Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			// An Activity receives a result callback with START_ACTIVITY_AIRPLANE_MODE, and a
			// Service needs FLAG_ACTIVITY_NEW_TASK to start an activity; any other context starts
			// nothing.
			if (context instanceof Activity) {
				((Activity)context).startActivityForResult(intent, Const.START_ACTIVITY_AIRPLANE_MODE);
			} else if (context instanceof Service) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		
		return success;
	}

	@Override
	public void updateIcon() {
		switch (state) {
		case ON:
			iconRes = R.drawable.btn_switcher_planemode_pressed;
			break;
		case OFF:
			iconRes = R.drawable.btn_switcher_planemode;
			break;
		// Any state other than ON or OFF shows the in-progress icon.
		default:
			iconRes = R.drawable.btn_switcher_planemode_ing;
			break;
		}
	}

}
