package com.rallario.superwidget.widgetinfo;

import android.content.Context;
import android.media.AudioManager;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class SoundWidgetInfo extends WidgetInfo {

	public SoundWidgetInfo() {
		super(WidgetType.SOUNG);
	}

	@Override
	public void updateState() {
		AudioManager am = (AudioManager) AppContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Only the normal ringer counts as ON; both silent and vibrate show as OFF.
		if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			state = WidgetState.ON;
		} else {
			state = WidgetState.OFF;
		}
	}

	@Override
	public boolean toggleWidgetState(Context context) {
		FlurryAgent.logEvent(Const.Flurry.NUM_SOUND);

		AudioManager am = (AudioManager) AppContext
				.getSystemService(Context.AUDIO_SERVICE);

		int currMode = am.getRingerMode();
		int vibrate = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);

		// Silent or vibrate goes to normal. Normal goes to vibrate when the vibrate setting allows
		// it, otherwise to silent.
		if (currMode == AudioManager.RINGER_MODE_SILENT || currMode == AudioManager.RINGER_MODE_VIBRATE) {
			am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		} else {
			if (vibrate == AudioManager.VIBRATE_SETTING_ON
					|| vibrate == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
				am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else {
				am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
		}

		// Success means the ringer mode read back differs from the one before the change.
		return !(currMode == am.getRingerMode());
	}

	@Override
	public void updateIcon() {
		switch (state) {
		case ON:
			iconRes = R.drawable.btn_switcher_ringer_pressed;
			break;

		case OFF:
			iconRes = R.drawable.btn_switcher_ringer;
			break;

		default:
			iconRes = R.drawable.btn_switcher_ringer_ing;
			break;
		}
	}
}
