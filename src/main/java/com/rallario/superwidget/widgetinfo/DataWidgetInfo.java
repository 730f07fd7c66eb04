/*
 * Widget info for mobile data. It reads and flips the mobile-data switch by calling
 * ConnectivityManager's getMobileDataEnabled and setMobileDataEnabled through reflection. A
 * reflection failure is printed; when reading it counts as data off, and when setting it changes
 * nothing.
 */
package com.rallario.superwidget.widgetinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

import java.lang.reflect.Method;

public class DataWidgetInfo extends WidgetInfo {
	public DataWidgetInfo() {
		super(WidgetType.DATA);
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_DATA);
		
		ConnectivityManager connManager = (ConnectivityManager) WidgetApplication
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// Requests the opposite of the current switch; if the read fails it counts as off, so the
		// call tries to turn data on.
		boolean isOpen = isDataConnected(connManager);

		enableDataConnection(connManager, !isOpen);

		// Always returns false; the new state is learned only when updateState runs again, e.g.
		// after NetworkChangeReceiver fires.
		return false;
	}

	@Override
	public void updateState() {
		
		// A phone without a radio is always reported as off
		TelephonyManager telephonyManager = (TelephonyManager) WidgetApplication
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			state = WidgetState.OFF;
		} else {

			ConnectivityManager connManager = (ConnectivityManager) WidgetApplication
					.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean isOpen = isDataConnected(connManager);

			if (isOpen)
				state = WidgetState.ON;
			else
				state = WidgetState.OFF;
		}
	}

	@Override
	public void updateIcon() {
		if (state == WidgetState.ON) {
			iconRes = R.drawable.btn_switcher_data_pressed;
		} else if (state == WidgetState.OFF) {
			iconRes = R.drawable.btn_switcher_data;
		} else {
			iconRes = R.drawable.btn_switcher_data_ing;
		}
	}
	
	private boolean isDataConnected(ConnectivityManager connManager) {
		String methodName = "getMobileDataEnabled";
		Class cmClass = connManager.getClass();
		// Null argument types and a null argument array select and call the no-argument method.
		Class[] argClasses = null;
		Object[] parames = null;

		// Starts false, so a missing method or a failed call yields off.
		Boolean isOpen = false;
		try {
			Method method = cmClass.getMethod(methodName, argClasses);
			isOpen = (Boolean) method.invoke(connManager, parames);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOpen;
	}
	
	private void enableDataConnection(ConnectivityManager connManager, boolean isEnable) {
		String methodName = "setMobileDataEnabled";
		Class cmClass = connManager.getClass();
		// The primitive boolean.class must match the declared parameter type exactly; invoke
		// autoboxes isEnable.
		Class[] argClasses = new Class[] { boolean.class };

		try {
			Method method = cmClass.getMethod(methodName, argClasses);
			method.invoke(connManager, isEnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
