package com.rallario.superwidget.widgetinfo;

import android.content.Context;
import android.os.Handler;

import com.rallario.superwidget.R;

import java.util.HashMap;

public abstract class WidgetInfo {
    /**
     * Marks a stateValue that no subclass has set.
     */
    public static final int NO_VALUE = -100;
    public static final int NO_ID = -1; // invalid id.

    public WidgetType type;
    public WidgetState state;
    /**
     * Meaning depends on the subclass: a timeout, a network generation, or a vibrate setting.
     */
    public int stateValue = NO_VALUE;
    public int iconRes; // which icon to display
    public int titleRes; // the title
    public int widgetId;
    public int position = -1;
    public boolean delay = false;

    public WidgetInfo(WidgetType widgetType) {
        this.type = widgetType;
        // These overridable calls run before the subclass body and field initializers. A subclass
        // field with an initializer would overwrite what updateState set here.
        updateState();
        // Must follow updateState, because most icons are picked from the state just read.
        updateIcon();
        // The title and id lookups throw NullPointerException if the type is missing from the
        // TitleManager or IdManager maps.
        this.titleRes = TitleManager.getInstance().getWidgetTitle(type);
        this.widgetId = IdManager.getInstance().getWidgetId(widgetType);
    }

    /* get state/value/icon info */
    public WidgetState getState() {
        return this.state;
    }

    public abstract void updateState();

    public int getStateValue() {
        return this.stateValue;
    }

    /**
     * toggle the state of the widget on/off. the state value will be changed,
     * but state itself may not (in case that the user is in other places and he/she changed the state
     * through normal settings' UI. 
     * @return true if toggle successfully. 
     */
    public abstract boolean toggleWidgetState(Context context);

    
	public int getIconRes() {
		return this.iconRes;
	}
	public abstract void updateIcon();
	public int getTitle() {
        return this.titleRes;
    }
	
	public void updateStateAndIcon() {
		this.updateState();
		this.updateIcon();
	}
	
	public void schedule(Runnable runnable, long nDelay) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread.
		Handler h = new Handler();
		h.postDelayed(runnable, nDelay);
	}

    /**
     * Maps each WidgetType to its view id; lazily created, like TitleManager.
     */
    private static class IdManager {
        private static boolean initialized = false;
        private static IdManager mIdManager;
        private HashMap<WidgetType, Integer> mWidgetIds;

        public static synchronized IdManager getInstance() {
            if (initialized == false) {
                mIdManager = new IdManager();
                initialized = true;
            }
            return mIdManager;
        }

        private IdManager() {
            init();
        }

        private void init() {
            mWidgetIds = new HashMap<WidgetType, Integer>();
            mWidgetIds.put(WidgetType.AIRPLANE_MODE, R.id.airplane_widget);
            mWidgetIds.put(WidgetType.BATTERY, R.id.battery_widget);
            mWidgetIds.put(WidgetType.BLUETOOTH, R.id.bluetooth_widget);
            mWidgetIds.put(WidgetType.BRIGHTNESS, R.id.brightness_widget);
            mWidgetIds.put(WidgetType.DATA, R.id.data_widget);
            mWidgetIds.put(WidgetType.GPS, R.id.gps_widget);
            mWidgetIds.put(WidgetType.LOCK, R.id.lock_widget);
            mWidgetIds.put(WidgetType.LOCK_DELAY, R.id.lock_delay_widget);
            mWidgetIds.put(WidgetType.NETWORK_TYPE, R.id.network_type_widget);
            mWidgetIds.put(WidgetType.ROTATE, R.id.rotate_widget);
            mWidgetIds.put(WidgetType.SOUNG, R.id.sound_widget);
            mWidgetIds.put(WidgetType.SYNC, R.id.sync_widget);
            mWidgetIds.put(WidgetType.VIBRATION, R.id.vibrate_widget);
            mWidgetIds.put(WidgetType.WIFI, R.id.wifi_widget);
            mWidgetIds.put(WidgetType.EMPTY, R.id.empty_widget);
        }

        public int getWidgetId(WidgetType type) {
            // An unregistered type unboxes null and throws NullPointerException.
            return mWidgetIds.get(type);
        }

    }

}
