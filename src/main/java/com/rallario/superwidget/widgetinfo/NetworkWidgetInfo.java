package com.rallario.superwidget.widgetinfo;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class NetworkWidgetInfo extends WidgetInfo {
	
	
	public NetworkWidgetInfo() {
		super(WidgetType.NETWORK_TYPE);
	}

	@Override
	public void updateState() {
		// The state is always VALUE; stateValue holds the 2, 3 or 4 from getNetworkType.
		this.state = WidgetState.VALUE;
		this.stateValue = getNetworkType();
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_2G_3G);

		try {
			// Opens a settings screen for the user; the network type itself is never changed here.
			Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			
            /* below API 16, target the phone settings component directly */
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ComponentName cName = new ComponentName("com.android.phone", "com.android.phone.Settings");
                intent.setComponent(cName);
            }
			
			// START_ACTIVITY_NETWORK is used only when the caller is an Activity. Any other
			// context that is not a Service starts nothing.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, Const.START_ACTIVITY_NETWORK);
			} else if (context instanceof Service) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure to start the screen, such as no matching activity, is shown as a toast
			// instead of being thrown.
			e.printStackTrace();
			Toast.makeText(context, R.string.toast_mobile_network_unavailble,
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void updateIcon() {
		// Only 2 gets the 2G icon; both 3 and 4 show the 3G icon.
		switch (stateValue) {
		case 2:
			iconRes = R.drawable.btn_switcher_twog;
			break;
		default:
			iconRes = R.drawable.btn_switcher_threeg;
			break;
		}
	}
	
	/**
	 * 
	 * @return either 2 for 2G, or 3 for 3G, or 4 for 4G. 
	 */
	private int getNetworkType() {
		TelephonyManager telManager = (TelephonyManager) AppContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		int network_type = telManager.getNetworkType();
		
		// Unknown or unlisted network types stay at 2, so they are reported as 2G.
		int type = 2; // 2G, 3G or 4G?
		
		switch (network_type) {
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			type = 3;
			break;
			
		case TelephonyManager.NETWORK_TYPE_LTE:
			type = 4;
			break;

		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			type = 2;
			break;
		}
		return type;
	}

}
