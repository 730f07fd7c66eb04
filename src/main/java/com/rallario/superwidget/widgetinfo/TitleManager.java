package com.rallario.superwidget.widgetinfo;

import com.rallario.superwidget.R;

import java.util.HashMap;

public class TitleManager {

	/**
	 * Created lazily on the first call to getInstance.
	 */
	private static boolean initialized = false;
    private static TitleManager mTitleManager;
    
	private HashMap<WidgetType, Integer> mWidgetTitles;
	/**
	 * Synchronized so concurrent first calls still build only one instance.
	 */
	public static synchronized TitleManager getInstance() {
		if(initialized == false) {
			mTitleManager = new TitleManager();
			initialized = true;
		}
		return mTitleManager;
	}
	
	private TitleManager() {
		init();
	}
	
	/**
	 * Every WidgetType that gets constructed needs an entry here.
	 */
	private void init() {
		mWidgetTitles = new HashMap<WidgetType, Integer>();
		mWidgetTitles.put(WidgetType.AIRPLANE_MODE, R.string.text_Airplane_Mode);
		mWidgetTitles.put(WidgetType.BATTERY, R.string.text_Battery);
		mWidgetTitles.put(WidgetType.BLUETOOTH, R.string.text_Bluetooth);
		mWidgetTitles.put(WidgetType.BRIGHTNESS, R.string.text_Brightness);
		mWidgetTitles.put(WidgetType.DATA, R.string.text_Data_Connection);
		mWidgetTitles.put(WidgetType.GPS, R.string.text_GPS);
		mWidgetTitles.put(WidgetType.LOCK, R.string.text_Lock_Screen);
		mWidgetTitles.put(WidgetType.LOCK_DELAY, R.string.text_Timeout);
		mWidgetTitles.put(WidgetType.NETWORK_TYPE, R.string.text_2G_3G);
		mWidgetTitles.put(WidgetType.ROTATE, R.string.text_Auto_Rotate);
		mWidgetTitles.put(WidgetType.SOUNG, R.string.text_Ringer);
		mWidgetTitles.put(WidgetType.SYNC, R.string.text_Auto_Sync);
		mWidgetTitles.put(WidgetType.VIBRATION, R.string.text_Vibration);
		mWidgetTitles.put(WidgetType.WIFI, R.string.text_Wifi);
		mWidgetTitles.put(WidgetType.EMPTY, R.string.text_empty);
	}
	
	public int getWidgetTitle(WidgetType type) {
		// For an unregistered type, get returns null and unboxing it throws NullPointerException.
		return mWidgetTitles.get(type);
	}
}
