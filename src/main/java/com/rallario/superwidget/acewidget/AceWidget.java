/*
 * Base home-screen view that repaints itself when the app broadcasts a widget-state update. Its
 * three-argument constructor registers one receiver for that broadcast and one for battery
 * changes. The inner receiver calls the subclass's updateViews, and onDelete unregisters both
 * receivers.
 */
package com.rallario.superwidget.acewidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.helper.L;
import com.rallario.superwidget.receivers.BatteryReceiver;

/**
 * AceWidget refers to the unity widget area on home screen of ace launcher
 * 
 */
public abstract class AceWidget extends FrameLayout {

	/**
	 * Narrowed from the long passed to setAceWidgetId; subclasses append it to preference keys and
	 * put it in intents.
	 */
	protected int mAceWidgetId;

	protected Context mContext;
	private WidgetStateReceiver mWidgetStateReceiver = new WidgetStateReceiver();
	private BatteryReceiver mBatteryReceiver;

	public AceWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		// listen for broadcast of widget state change, then update views
		IntentFilter intentFilter = new IntentFilter(
				Const.BROADCAST_UPDATE_WIDGETS);
		// Registered against the passed Context, so this view gets update broadcasts until
		// onDelete unregisters it.
		mContext.registerReceiver(mWidgetStateReceiver, intentFilter);

		// some widget on ace widget may be related to battery
		mBatteryReceiver = new BatteryReceiver();
		// Only this constructor registers the receivers; the two- and one-argument constructors
		// here just store the context.
		mContext.registerReceiver(mBatteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	public AceWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public AceWidget(Context context) {
		super(context);
		mContext = context;
	}

	public void setAceWidgetId(long aceWidgetId) {
		mAceWidgetId = (int) aceWidgetId;
		L.l("set acewidget id: " + mAceWidgetId);
	}

	public void onDelete() {
		mContext.unregisterReceiver(mWidgetStateReceiver);
		mContext.unregisterReceiver(mBatteryReceiver);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * need be called while broadcast of widget state change arrives, then
	 * update views
	 */
	protected abstract void updateViews();

	private class WidgetStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Hands the receiving context to WidgetApplication before the subclass rebuilds its
			// views.
			WidgetApplication.setContext(context);
			updateViews();
		}

	}
}
