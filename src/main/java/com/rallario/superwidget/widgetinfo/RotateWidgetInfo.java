package com.rallario.superwidget.widgetinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class RotateWidgetInfo extends WidgetInfo {

	public RotateWidgetInfo() {
		super(WidgetType.ROTATE);
	}
	
	@Override
	public void updateState() {
		// Any value other than 0 counts as ON, and a missing setting counts as OFF.
		Context context = WidgetApplication.getContext();
		int flag = Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		if (flag == 0) {
			state = WidgetState.OFF;
		} else {
			state = WidgetState.ON;
		}
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_AUTOROTATE);
		
		boolean changed; // did changed?
		
		ContentResolver cr = AppContext.getContentResolver();
		// Reads the live setting instead of the cached state, so changes made elsewhere are not
		// toggled the wrong way.
		if (Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION,
				0) == 0) {
			changed = Settings.System.putInt(cr,
					Settings.System.ACCELEROMETER_ROTATION, 1);
			// The cached state changes only if the write succeeded.
			if(changed) {
				state = WidgetState.ON ;
			}
		} else {
			changed = Settings.System.putInt(cr,
					Settings.System.ACCELEROMETER_ROTATION, 0);
			if(changed) {
				state = WidgetState.OFF ;
			}
		}
		
		return changed;
	}

	@Override
	public void updateIcon() {
		switch (state) {
		case ON:
			iconRes = R.drawable.btn_switcher_rotate_pressed;
			break;
		case OFF:
			iconRes = R.drawable.btn_switcher_rotate;
			break;
		default:
			iconRes = R.drawable.btn_switcher_rotate_ing;
			break;
		}
	}

}
