/*
 * Keeps a process-wide static handle to the application context and, while the application runs,
 * listens for battery broadcasts through one BatteryReceiver that is registered at startup and
 * unregistered at termination.
 */
package com.rallario.superwidget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rallario.superwidget.acewidget.AceWidget41;
import com.rallario.superwidget.receivers.BatteryReceiver;

import java.util.ArrayList;

public class WidgetApplication extends Application {

	private static Context sContext;
	private static ArrayList<AceWidget41> mOneFourWidgetViews = new ArrayList<AceWidget41>();
	private BatteryReceiver mBatteryReceiver;


	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		registerReceivers();
	}

	private void registerReceivers() {

		mBatteryReceiver = new BatteryReceiver();
		registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Only the first non-null context is kept, so calling this after onCreate has run leaves the
	 * application context in place.
	 */
	public static void setContext(Context sContext) {
		if (WidgetApplication.sContext == null)
			WidgetApplication.sContext = sContext;
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(mBatteryReceiver);
		super.onTerminate();
	}


}
