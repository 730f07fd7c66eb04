/*
 * Maps the device's WiFi adapter onto the widget model: updateState reads the adapter state into
 * ON, OFF or SWITCHING, toggleWidgetState asks the adapter to flip and sets state from whether the
 * request was accepted, and updateIcon picks a drawable from the last stored state, so it should
 * run after either of the other two.
 */
package com.rallario.superwidget.widgetinfo;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetApplication;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

/**
 * This is a subclass of WidgetInfo to implement functions for WiFi widget
 * 
 */
public class WifiWidgetInfo extends WidgetInfo {

    public WifiWidgetInfo() {
        super(WidgetType.WIFI);

        delay = true;

    }

    @Override
    public boolean toggleWidgetState(Context context) {
        FlurryAgent.logEvent(Const.Flurry.NUM_WIFI);

        boolean changed = false;

        WifiManager wifiManager = (WifiManager) WidgetApplication.getContext().getSystemService(Context.WIFI_SERVICE);

        final int wifiState = wifiManager.getWifiState();

        switch (wifiState) {
            // A true return from setWifiEnabled means the request was accepted, not that the radio
            // has finished switching, so OFF here is set ahead of the real adapter state; a
            // refused request leaves SWITCHING and returns false.
            case WifiManager.WIFI_STATE_ENABLED:
                if (wifiManager.setWifiEnabled(false)) {
                    state = WidgetState.OFF;
                    changed = true;
                } else {
                    state = WidgetState.SWITCHING;
                }
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                if (wifiManager.setWifiEnabled(true)) {
                    state = WidgetState.ON;
                    changed = true;
                } else {
                    state = WidgetState.SWITCHING;
                }
                break;
            // While the adapter is mid-transition or unknown, no request is made and only state
            // changes.
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
                state = WidgetState.SWITCHING;
                break;
            // Any other value leaves state untouched.
            default:
                break;
        }

        return changed;
    }

    @Override
    public void updateState() {
        WifiManager wifiManager = (WifiManager) WidgetApplication.getContext().getSystemService(Context.WIFI_SERVICE);

        final int wifiState = wifiManager.getWifiState();

        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                state = WidgetState.ON;
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                state = WidgetState.OFF;
                break;
            // Enabling, disabling and unknown all collapse to SWITCHING.
            default:
                state = WidgetState.SWITCHING;
                break;
        }
    }

    @Override
    public void updateIcon() {
        switch (state) {
            case ON:
                iconRes = R.drawable.btn_switcher_wifi_pressed;
                break;
            case OFF:
                iconRes = R.drawable.btn_switcher_wifi;
                break;
            // SWITCHING, VALUE and NONE all get the in-progress icon.
            default:
                iconRes = R.drawable.btn_switcher_wifi_ing_blue;
                break;
        }
    }

}
