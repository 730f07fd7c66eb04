package com.rallario.superwidget.widgetinfo;

import android.content.Context;
import android.media.AudioManager;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class ViberateWidgetInfo extends WidgetInfo {

	public ViberateWidgetInfo() {
		super(WidgetType.VIBRATION);
	}

	@Override
	public void updateState() {
		this.state = WidgetState.VALUE;
		AudioManager am = (AudioManager) WidgetApplication.getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		stateValue = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_VIBRATION);

		AudioManager am = (AudioManager) WidgetApplication.getContext()
				.getSystemService(Context.AUDIO_SERVICE);

		// ON and OFF swap. ONLY_SILENT shows OFF with the normal ringer and ON otherwise, so it
		// becomes the other one: ON with the normal ringer, otherwise OFF.
		int currMode = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);

		if (currMode == AudioManager.VIBRATE_SETTING_ON) {
			stateValue = AudioManager.VIBRATE_SETTING_OFF;
		} else if (currMode == AudioManager.VIBRATE_SETTING_OFF) {
			stateValue = AudioManager.VIBRATE_SETTING_ON;
		} else if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			stateValue = AudioManager.VIBRATE_SETTING_ON;
		} else {
			stateValue = AudioManager.VIBRATE_SETTING_OFF;
		}

		// The result is judged by reading the setting back below rather than trusting this call.
		am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, stateValue);
		
		int afterMode = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
		// Refreshes the icon from the new stateValue without a second read of the system state.
		updateIcon();
		return !(currMode == afterMode);
	}

	@Override
	public void updateIcon() {
		switch (stateValue) {
		case AudioManager.VIBRATE_SETTING_OFF:
			iconRes = R.drawable.btn_switcher_vibrate;
			break;

		case AudioManager.VIBRATE_SETTING_ON:
			iconRes = R.drawable.btn_switcher_vibrate_pressed;
			break;

		// Collapses ONLY_SILENT into ON or OFF by the current ringer mode, overwriting stateValue
		// as well as the icon.
		case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
			AudioManager am = (AudioManager) WidgetApplication.getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				stateValue = AudioManager.VIBRATE_SETTING_OFF;
				iconRes = R.drawable.btn_switcher_vibrate;
			} else {
				stateValue = AudioManager.VIBRATE_SETTING_ON;
				iconRes = R.drawable.btn_switcher_vibrate_pressed;
			}
			break;

		default:
			// Any other value leaves iconRes unchanged.
			break;
		}
	}

}
