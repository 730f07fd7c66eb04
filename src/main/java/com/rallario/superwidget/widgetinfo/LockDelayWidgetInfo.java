package com.rallario.superwidget.widgetinfo;

import android.content.Context;
import android.provider.Settings;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

/**
 * Cycles the screen-off timeout through a fixed list of delays. 
 *
 */
public class LockDelayWidgetInfo extends WidgetInfo{
	/**
	 * The same -1 value is written to and read from SCREEN_OFF_TIMEOUT to mean the screen never
	 * turns off.
	 */
	private static final int STAY_AWAKE = -1;
	/**
	 * Values are in seconds; the order must match the icon cases 0 to 3 in updateIcon.
	 */
	private static final int[] LOCK_DELAYS = { 30, 60, 300, STAY_AWAKE};
	private int mLockDelayIndex;

	public LockDelayWidgetInfo() {
		super(WidgetType.LOCK_DELAY);
	}
	@Override
	public void updateState() {
		FlurryAgent.logEvent(Const.Flurry.NUM_TIMEOUT);
		this.state = WidgetState.VALUE;
		int delay = Settings.System.getInt(AppContext.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, -2);
		// Snaps any system timeout to the nearest slot. For example, 120000 ms becomes 120 s, so
		// index 1 gives 60. A missing setting (-2) becomes 0 s and falls into index 0.
		if (delay == STAY_AWAKE) {
			stateValue = STAY_AWAKE;
			mLockDelayIndex = 3;
		} else {
			delay = delay / 1000;
			if (delay < 45) {
				mLockDelayIndex = 0;
			} else if (delay < 180) {
				mLockDelayIndex = 1;
			} else if (delay < 600) {
				mLockDelayIndex = 2;
			} else {
				mLockDelayIndex = 3;
			}
			stateValue = LOCK_DELAYS[mLockDelayIndex];
		}
	}
	
	@Override
	public boolean toggleWidgetState(Context context) {
		// Wraps from the stay-awake slot back to the first one: (3 + 1) % 4 = 0, which gives 30 s.
		mLockDelayIndex = (mLockDelayIndex + 1) % LOCK_DELAYS.length;

		stateValue = LOCK_DELAYS[mLockDelayIndex];
		// The setting is in milliseconds, so 30 becomes 30000; -1 is written unchanged.
		stateValue = stateValue != STAY_AWAKE ? stateValue * 1000 : stateValue;
		boolean changed = Settings.System.putInt(AppContext.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, stateValue);
		
		return changed;
	}
	
	@Override
	public void updateIcon() {
		switch (mLockDelayIndex) {
		case 0:
			iconRes = R.drawable.btn_switcher_timeout_thirtys;
			break;
			
		case 1:
			iconRes = R.drawable.btn_switcher_timeout_onem;
			break;
			
		case 2:
			iconRes = R.drawable.btn_switcher_timeout_fivem;
			break;
		case 3:
			iconRes = R.drawable.btn_switcher_timeout_unlimited;
			break;
		default:
			iconRes = R.drawable.btn_switcher_timeout_thirtys;
		}
	}

}
