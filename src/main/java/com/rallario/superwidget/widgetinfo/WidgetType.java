package com.rallario.superwidget.widgetinfo;

import com.rallario.superwidget.helper.Const;

/**
 * This is an enum class to identify the widget type
 * 
 */
public enum WidgetType {
    /**
     * Constant names are passed around as text through fromString and the "::" lists, so renaming
     * a constant breaks strings built from the old name.
     */
    DATA, WIFI, ROTATE, AIRPLANE_MODE, GPS, BLUETOOTH, SYNC, SOUNG, VIBRATION, BRIGHTNESS, LOCK_DELAY, BATTERY, NETWORK_TYPE, LOCK, MORE, EMPTY;

    /**
     * Get default widget types for 'Show mine widgets'
     * <p/>
     * Wifi, Data, Rotate, LOCK_DELAY, Brightness
     * 
     * @return the type names joined by "::"
     */
    public static String getDefaultShow() {
        // Returns "WIFI::DATA::ROTATE::LOCK_DELAY::BRIGHTNESS". Splitting on "::" gives names that
        // valueOf accepts.
        return WIFI.name() + Const.ITEM_SEPERATOR + DATA.name() + Const.ITEM_SEPERATOR
                + ROTATE.name() + Const.ITEM_SEPERATOR + LOCK_DELAY.name()
                + Const.ITEM_SEPERATOR + BRIGHTNESS.name();
    }

    /**
     * Get default widget types for 'More widgets'
     * <p/>
     * AirplaneMode, GPS, Bluetooth, Sync, Sound, Viberate, Battery, NetworkType, Lock
     * 
     * @return the type names joined by "::"
     */
    public static String getDefaultUnshow() {
        return AIRPLANE_MODE.name() + Const.ITEM_SEPERATOR + GPS.name()
                + Const.ITEM_SEPERATOR + BLUETOOTH.name() + Const.ITEM_SEPERATOR
                + SYNC.name() + Const.ITEM_SEPERATOR + SOUNG.name()
                + Const.ITEM_SEPERATOR + VIBRATION.name() + Const.ITEM_SEPERATOR
                + BATTERY.name() + Const.ITEM_SEPERATOR + NETWORK_TYPE.name()
                + Const.ITEM_SEPERATOR + LOCK.name();
    }

}
