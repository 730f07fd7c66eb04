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
		
		ConnectivityManager mConnManager = (ConnectivityManager) WidgetApplication
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean isOpen = isDataConnected(mConnManager);

		enableDataConnection(mConnManager, !isOpen);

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

			ConnectivityManager mConnManager = (ConnectivityManager) WidgetApplication
					.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean isOpen = isDataConnected(mConnManager);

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
	
	private boolean isDataConnected(ConnectivityManager mConnManager) {
		String methodName = "getMobileDataEnabled";
		Class cmClass = mConnManager.getClass();
		Class[] argClasses = null;
		Object[] parames = null;

		Boolean isOpen = false;
		try {
			Method method = cmClass.getMethod(methodName, argClasses);
			isOpen = (Boolean) method.invoke(mConnManager, parames);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOpen;
	}
	
	private void enableDataConnection(ConnectivityManager mConnManager, boolean isEnable) {
		String methodName = "setMobileDataEnabled";
		Class cmClass = mConnManager.getClass();
		Class[] argClasses = new Class[] { boolean.class };

		try {
			Method method = cmClass.getMethod(methodName, argClasses);
			method.invoke(mConnManager, isEnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
