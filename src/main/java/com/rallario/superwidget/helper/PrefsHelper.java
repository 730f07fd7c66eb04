/*
 * Thin static wrapper over the app's default SharedPreferences, opened once when the class is
 * first loaded. Every write uses commit(), so it finishes synchronously and blocks the caller.
 * Reads return the supplied default when the key is absent.
 */
package com.rallario.superwidget.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
	
	/**
	 * Set at class load through AppContext, so WidgetApplication's context must already exist
	 * before any method here is first called.
	 */
	private static SharedPreferences mPrefs = 
			PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
	
	public static int getInt(String key, int defaultValue) {
		return mPrefs.getInt(key, defaultValue);
	}
	
	public static void putInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		return mPrefs.getBoolean(key, defaultValue);
	}
	
	public static String getString(String key, String defaultValue) {
		return mPrefs.getString(key, defaultValue);
	}
	
	public static void putString(String key, 
			String value) {
		mPrefs.edit().putString(key, value).commit();
	}
	
	public static long getLong(String key, long defaultValue) {
		return mPrefs.getLong(key, defaultValue);
	}
	
	public static void setLong(String key, long value) {
		mPrefs.edit().putLong(key, value).commit();
	}
	
	public static void putBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}
	
	public static void remove(String key) {
		mPrefs.edit().remove(key).commit();
	}
	
	public static boolean contains(String key) {
		return mPrefs.contains(key);
	}
}
