/*
 * Widget info for Bluetooth. It maps the default adapter's state to ON, OFF or SWITCHING, and
 * toggles the adapter by calling enable or disable on it.
 */
package com.rallario.superwidget.widgetinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class BluetoothWidgetInfo extends WidgetInfo {

	public BluetoothWidgetInfo() {
		super(WidgetType.BLUETOOTH);
		
		delay = true;
	}
	
	@Override
	public void updateState() {
		BluetoothAdapter adapter	= BluetoothAdapter.getDefaultAdapter();
		
		// A phone without Bluetooth has no adapter, and shows it off.
		int state = adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState();
		if(state == BluetoothAdapter.STATE_OFF) {
			this.state = WidgetState.OFF;
			return;
		}
		
		if(state == BluetoothAdapter.STATE_ON) {
			this.state = WidgetState.ON;
			return;
		}
		
		// Turning on, turning off and any other adapter state all show as SWITCHING, which gives
		// the in-progress icon.
		this.state = WidgetState.SWITCHING;
		
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_BLUETOOTH);
		
		BluetoothAdapter adapter	= BluetoothAdapter.getDefaultAdapter();
		
		boolean isChanged = false;
		// Without an adapter the state is taken as ERROR, which matches neither branch, so nothing
		// is called and false is returned; a transitional state likewise changes nothing.
		int  newState = adapter == null ? BluetoothAdapter.ERROR : adapter.getState();
		if (newState == BluetoothAdapter.STATE_OFF) {
			// turn on
			isChanged = adapter.enable();
		} else if (newState == BluetoothAdapter.STATE_ON) {
			// turn off
			isChanged = adapter.disable();
		}
		
		return isChanged;
	}

	
	
	@Override
	public void updateIcon() {
		switch (state) {
		case ON:
			iconRes = R.drawable.btn_switcher_bluetooth_pressed;
			break;
		case OFF:
			iconRes = R.drawable.btn_switcher_bluetooth;
			break;
		default:
			iconRes = R.drawable.btn_switcher_bluetooth_ing_blue;
			break;
		}
	}

}
