package com.rallario.superwidget.widgetinfo;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class GPSWidgetInfo extends WidgetInfo {

	public GPSWidgetInfo() {
		super(WidgetType.GPS);
	}

	@Override
	public void updateState() {
		// The state is read from the system setting, so a change made in the system settings UI
		// shows up here as well.
		boolean gpsEnabled = Settings.Secure.isLocationProviderEnabled(
				WidgetApplication.getContext().getContentResolver(),
				LocationManager.GPS_PROVIDER);
		if (gpsEnabled) {
			state = WidgetState.ON;
		} else {
			state = WidgetState.OFF;
		}
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_GPS);
		// Returns false whichever path switchGPS takes, because the change is either asynchronous
		// or left to the user.
		switchGPS(context);
		return false;
	}

	/**
	 * Turn on or off GPS
	 * 
	 * @param context
	 */
	private void switchGPS(Context context) {
		// The broadcast path works only if the settings app exports its widget provider; otherwise
		// the user is sent to the location settings screen.
		boolean gpstogglable = canToggleGPS(context);
		if (gpstogglable == true) {
			Intent gpsIntent = new Intent();
			gpsIntent.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
			// The data value selects which setting the settings widget provider toggles; keep it
			// exactly as is.
			gpsIntent.setData(Uri.parse("custom:3"));
			try {
				PendingIntent.getBroadcast(WidgetApplication.getContext(), 0,
						gpsIntent, 0).send();
			} catch (Exception e) {
				// A failed send is only logged, and the state is still refreshed below.
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// If the context is neither an Activity nor a Service, nothing is started.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, Const.START_ACTIVITY_OPEN_GPS);
			} else if (context instanceof Service) {
				// Starting an activity from a non-Activity context needs a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		// Re-reads the setting so the cached state matches whatever the system reports now.
		updateState();
	} // switchGPS

	private boolean canToggleGPS(Context context) {
		boolean canToggle = false;
		PackageManager pacman = context.getPackageManager();
		PackageInfo pacInfo = null;

		try {
			pacInfo = pacman.getPackageInfo("com.android.settings",
					PackageManager.GET_RECEIVERS);
		} catch (PackageManager.NameNotFoundException e) {
			// Without the settings package there is no receiver to broadcast to.
			return false; // package not found
		}

		if (pacInfo != null) {
			// The flag is set only when the receiver has the expected name and is also exported.
			for (ActivityInfo actInfo : pacInfo.receivers) {
				// test if receiver is exported. if so, we can toggle GPS.
				if (actInfo.name
						.equals("com.android.settings.widget.SettingsAppWidgetProvider")
						&& actInfo.exported) {
					canToggle = true;
				}
			}
		}

		return canToggle;
	} // canToggleGPS

	@Override
	public void updateIcon() {
		switch (state) {
		case ON:
			iconRes = R.drawable.btn_switcher_gps_pressed;
			break;
		case OFF:
			iconRes = R.drawable.btn_switcher_gps;
			break;
		default:
			iconRes = R.drawable.btn_switcher_gps_ing;
			break;
		}
	}

}
