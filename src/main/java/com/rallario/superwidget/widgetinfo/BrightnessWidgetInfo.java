/*
 * Widget info for screen brightness that cycles through three manual levels and automatic mode.
 * updateState reads the system mode and brightness, sorts them into stateValue 0, 50, 100 or the
 * auto sentinel, and records the matching index into BRIGHTNESS_LEVELS. toggleWidgetState advances
 * that index, writes the settings and then re-reads them, so the state and the index stay in step.
 */
package com.rallario.superwidget.widgetinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.rallario.superwidget.R;
import com.rallario.superwidget.RefreshBright;
import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class BrightnessWidgetInfo extends WidgetInfo {
	private static final float BRIGHTNESS_MODE_AUTO = -1f;
	private static final int MAX_BRIGHTNESS = 255;

	// The last entry stands for automatic brightness
	private static final float[] BRIGHTNESS_LEVELS = { .3f, .6f, 1f,
			Const.BRIGHTNESS_AUTO_ADJUST };

	/**
	 * Position of the current setting in BRIGHTNESS_LEVELS. It starts at 0, so a tap before any
	 * updateState moves to the .6 level.
	 */
	private int mBrightnessIndex;

	public BrightnessWidgetInfo() {
		super(WidgetType.BRIGHTNESS);
	}
	
	@Override
	public void updateState() {
		state = WidgetState.VALUE;
		
		ContentResolver resolver = AppContext.getContentResolver();
		int mode = Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			stateValue = Const.BRIGHTNESS_AUTO_ADJUST;
			mBrightnessIndex = BRIGHTNESS_LEVELS.length - 1;
		} else {
			int brightness = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);

			// For example, a stored 200 gives 0.78, which falls in the Half bucket (index 1); the
			// bucket edges .3 and .8 are not the same as the levels that are written.
			float percentage = brightness / (float) MAX_BRIGHTNESS;

			if (percentage < .3) {
				// Low
				stateValue = 0;
				mBrightnessIndex = 0;
			} else if (percentage < .8) {
				// Half
				stateValue = 50;
				mBrightnessIndex = 1;
			} else {
				// Full
				stateValue = 100;
				mBrightnessIndex = 2;
			}
		}
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_BRIGHTNESS);
		
		// Wraps 3 back to 0, giving the cycle .3, .6, 1, auto, .3.
		mBrightnessIndex = (mBrightnessIndex + 1) % BRIGHTNESS_LEVELS.length;

		ContentResolver resolver = AppContext.getContentResolver();
		boolean isChanged = false;

		// Auto mode writes only the mode, so isChanged stays false in that case.
		if (mBrightnessIndex == BRIGHTNESS_LEVELS.length - 1) {
			// Automatic mode
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			// Manual mode
			Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

			// The levels become 76, 153 and 255 by truncation, since 255 × .3 = 76.5.
			int brightness = (int) (MAX_BRIGHTNESS * BRIGHTNESS_LEVELS[mBrightnessIndex]);

			isChanged = Settings.System.putInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS, brightness);

			 // FLAG_ACTIVITY_NEW_TASK lets RefreshBright be started from a non-Activity context.
			 Intent intent = new Intent(context, RefreshBright.class);
			 intent.putExtra(Const.EXTRA_INT_BRIGHTNESS, brightness);
			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 context.startActivity(intent);
		}
		
		// Re-reading maps the written levels back: 76 gives 0.298 and Low, 153 gives 0.6 and Half,
		// 255 gives Full, so mBrightnessIndex matches what was set.
		updateState();
		
		return isChanged;
	}

	@Override
	public void updateIcon() {
		switch (stateValue) {
		case Const.BRIGHTNESS_AUTO_ADJUST:
			iconRes = R.drawable.btn_switcher_brightness_auto;
			break;
		case 0:
			iconRes = R.drawable.btn_switcher_brightness_zero;
			break;
		case 50:
			iconRes = R.drawable.btn_switcher_brightness_half;
			break;
		case 100:
			iconRes = R.drawable.btn_switcher_brightness_full;
			break;
		// Any other stateValue shows the half icon.
		default:
			iconRes = R.drawable.btn_switcher_brightness_half;
			break;
		}
	}
}
