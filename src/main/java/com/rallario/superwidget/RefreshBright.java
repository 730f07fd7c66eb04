/*
 * Short-lived activity that sets its own window brightness from the intent extra and finishes at
 * once.
 */
package com.rallario.superwidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.rallario.superwidget.helper.Const;

/**
 * Applies the brightness level (0 to 255) in its extra to its window, so the screen follows the
 * new system setting at once, then finishes.
 */
public class RefreshBright extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = getIntent().getIntExtra(Const.EXTRA_INT_BRIGHTNESS, 255);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Maps 0..255 onto the window's 0..1 scale: 128 gives about 0.5, and the default 255 gives
		// 1.0.
		lp.screenBrightness = brightness / 255f;
		getWindow().setAttributes(lp);
		finish();
	}
}
