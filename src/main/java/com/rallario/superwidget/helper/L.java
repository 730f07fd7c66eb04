/*
 * Static shortcut for writing debug messages under the app's tag.
 */
package com.rallario.superwidget.helper;

import android.util.Log;

/**
 * Debug log under Const.LOG_TAG.
 */
public class L {

	public static void l(String msg) {
		Log.d(Const.LOG_TAG, msg);
	}
}
