/*
 * Static shortcuts that route system-service and content-resolver lookups through the context held
 * by WidgetApplication, so callers need no Context of their own.
 */
package com.rallario.superwidget.helper;

import android.content.ContentResolver;
import android.content.Context;

import com.rallario.superwidget.WidgetApplication;

public class AppContext {

	public static Object getSystemService(String name) {
		return getContext().getSystemService(name);
	}

	public static Context getContext() {
		return WidgetApplication.getContext();
	}

	public static ContentResolver getContentResolver() {
		return getContext().getContentResolver();
	}
}
