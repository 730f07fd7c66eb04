package com.rallario.superwidget.widgetinfo;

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
        return WIFI.name() + "::" + DATA.name() + "::"
                + ROTATE.name() + "::" + LOCK_DELAY.name()
                + "::" + BRIGHTNESS.name();
    }

    /**
     * Get default widget types for 'More widgets'
     * <p/>
     * AirplaneMode, GPS, Bluetooth, Sync, Sound, Viberate, Battery, NetworkType, Lock
     * 
     * @return the type names joined by "::"
     */
    public static String getDefaultUnshow() {
        return AIRPLANE_MODE.name() + "::" + GPS.name()
                + "::" + BLUETOOTH.name() + "::"
                + SYNC.name() + "::" + SOUNG.name()
                + "::" + VIBRATION.name() + "::"
                + BATTERY.name() + "::" + NETWORK_TYPE.name()
                + "::" + LOCK.name();
    }

}
