package com.rallario.superwidget.widgetinfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A static factory class to get WidgetInfo instance from WidgetType
 * 
 */
public class WidgetInfoFactory {

    /**
     * One shared instance per type, built on first use. Every getter returns these same objects,
     * so state set through one caller is seen by all others.
     */
    private static HashMap<WidgetType, WidgetInfo> sWidgetInfos;
    private static boolean sInitialized = false;

    /**
     * Get a WidgetInfo instance
     * 
     * @param type
     * @return a WidgetInfo instance
     */
    public static WidgetInfo getWidgetInfo(WidgetType type) {
        if (!sInitialized) {
            initialize();
        }

        return sWidgetInfos.get(type);
    }

    /**
     * Get a WidgetInfo by given WidgetType's name
     * 
     * @param type
     * @return a WidgetInfo instance
     */
    public static WidgetInfo fromString(String type) {
        if (!sInitialized) {
            initialize();
        }
        // valueOf needs the exact constant name, such as "WIFI". It throws
        // IllegalArgumentException for any other text and NullPointerException for null.
        WidgetType widgetType = WidgetType.valueOf(type);
        return sWidgetInfos.get(widgetType);
    }

    private static void initialize() {
        sWidgetInfos = new HashMap<WidgetType, WidgetInfo>();
        sWidgetInfos.put(WidgetType.AIRPLANE_MODE, new AirplaneModeWidgetInfo());
        sWidgetInfos.put(WidgetType.BATTERY, new BatteryWidgetInfo());
        sWidgetInfos.put(WidgetType.BLUETOOTH, new BluetoothWidgetInfo());
        sWidgetInfos.put(WidgetType.BRIGHTNESS, new BrightnessWidgetInfo());
        sWidgetInfos.put(WidgetType.DATA, new DataWidgetInfo());
        sWidgetInfos.put(WidgetType.GPS, new GPSWidgetInfo());
        sWidgetInfos.put(WidgetType.LOCK, new LockWidgetInfo());
        sWidgetInfos.put(WidgetType.LOCK_DELAY, new LockDelayWidgetInfo());
        sWidgetInfos.put(WidgetType.NETWORK_TYPE, new NetworkWidgetInfo());
        sWidgetInfos.put(WidgetType.ROTATE, new RotateWidgetInfo());
        sWidgetInfos.put(WidgetType.SOUNG, new SoundWidgetInfo());
        sWidgetInfos.put(WidgetType.SYNC, new SyncWidgetInfo());
        sWidgetInfos.put(WidgetType.VIBRATION, new ViberateWidgetInfo());
        sWidgetInfos.put(WidgetType.WIFI, new WifiWidgetInfo());
        sWidgetInfos.put(WidgetType.EMPTY, new EmptyWidgetInfo());
        sInitialized = true;
    }

    /**
     * Ask all the WidgetInfo instances to update their state
     */
    public static void updateWidgetsState() {
        if (sInitialized) {
            for (WidgetInfo info : sWidgetInfos.values()) {
                info.updateState();
            }
        } else {
            initialize();
        }
    }

    /**
     * Ask all the WidgetInfo instances to update their state and icon
     */
    public static void updateWidgetsStateAndIcon() {
        if (sInitialized) {
            for (WidgetInfo info : sWidgetInfos.values()) {
                // State is refreshed before the icon because updateIcon picks the drawable from
                // the current state.
                info.updateState();
                info.updateIcon();
            }
        } else {
            initialize();
        }
    }

    /**
     * Return all the WidgetInfo's(all the widgets except 'empty widget')
     * 
     * @return all the WidgetInfo's
     */
    public static ArrayList<WidgetInfo> getNonEmptyWidgetInfos() {
        if (!sInitialized) {
            initialize();
        }
        ArrayList<WidgetInfo> nonEmptyInfos = new ArrayList<WidgetInfo>();
        // The result follows HashMap iteration order, not the declaration order of WidgetType.
        for (WidgetInfo info : sWidgetInfos.values()) {
            if (info.type != WidgetType.EMPTY) {
                nonEmptyInfos.add(info);
            }
        }
        return nonEmptyInfos;
    }
}
