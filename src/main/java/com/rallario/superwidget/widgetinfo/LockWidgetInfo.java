package com.rallario.superwidget.widgetinfo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.rallario.superwidget.R;
import com.rallario.superwidget.function.LockActivity;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class LockWidgetInfo extends WidgetInfo {

	public LockWidgetInfo() {
		super(WidgetType.LOCK);
	}

	@Override
	public void updateState() {
        
	}

	@Override
	public boolean toggleWidgetState(Context context) {

		// Locking is done by LockActivity.Controller, so there is no state to track here.
		FlurryAgent.logEvent(Const.Flurry.NUM_LOCKSCREEN);

		// intent for the activity which will lock the device
		Intent intent = new Intent(context, LockActivity.Controller.class);
		intent.setAction(Const.ACTION_LOCK_SCREEN);

		// If the context is neither an Activity nor a Service, no lock is attempted.
		if (context instanceof Activity) {
			context.startActivity(intent);
		} else if (context instanceof Service) {
			// A Service has no task of its own, so the activity needs a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		
		// Always false, because the lock happens in the started activity.
		return false;
	}

	@Override
	public void updateIcon() {
		iconRes = R.drawable.btn_switcher_lock;
	}

}
