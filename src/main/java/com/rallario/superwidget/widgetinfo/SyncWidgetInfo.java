package com.rallario.superwidget.widgetinfo;

import android.content.ContentResolver;
import android.content.Context;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class SyncWidgetInfo extends WidgetInfo {

	public SyncWidgetInfo() {
		super(WidgetType.SYNC);
	}
	
	@Override
	public void updateState() {
		boolean syncable = ContentResolver.getMasterSyncAutomatically();
		if (syncable) {
			state = WidgetState.ON;
		} else {
			state = WidgetState.OFF;
		}
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		
		FlurryAgent.logEvent(Const.Flurry.NUM_AUTOSYNC);

		// Reads the live setting so the flip is based on the system's current value.
		boolean syncable = ContentResolver.getMasterSyncAutomatically();
		ContentResolver.setMasterSyncAutomatically(!syncable);
		// Refreshes the state so it matches the value just written.
		updateState();
		return syncable != ContentResolver.getMasterSyncAutomatically();
	}

	@Override
	public void updateIcon() {
		switch (state) {
		case ON:
			iconRes = R.drawable.btn_switcher_sync_pressed;
			break;

		case OFF:
			iconRes = R.drawable.btn_switcher_sync;
			break;

		default:
			iconRes = R.drawable.btn_switcher_sync_ing;
			break;
		}
	}


}
