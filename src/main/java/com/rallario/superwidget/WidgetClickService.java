/*
 * Handles taps on widget buttons, which arrive as start commands. Each command carries a widget
 * type name that either opens the 1x4 configuration screen or toggles that setting and then
 * refreshes the widgets. While the service lives, one observer watches both system and secure
 * settings, so changes made elsewhere also reach the widgets. When a toggle turns a setting off,
 * its refresh is deferred through a main-thread handler.
 */
package com.rallario.superwidget;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.receivers.BroadcastHelper;
import com.rallario.superwidget.receivers.SettingsObserver;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

public class WidgetClickService extends Service {

    private SettingsObserver mSettingsObserver;
    private Handler mUiHandler;

    private static final int UPDATE_DELAY_TIME = 500;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mUiHandler = new Handler();
        mSettingsObserver = new SettingsObserver(mUiHandler);

        // The true flag also reports changes to any descendant URI, meaning each individual
        // setting.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsObserver);
        getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, mSettingsObserver);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(mSettingsObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            String widgetString = intent.getStringExtra(Const.EXTRA_STRING_WIDGET_TYPE);

            if (null != widgetString && widgetString.length() > 0) {
                // WIDGET_TYPE_MORE opens configuration rather than toggling.
                if (widgetString.equals(Const.WIDGET_TYPE_MORE)) { // ace widget only
                    // A missing extra yields 0 as the widget id.
                    int aceWidgetId = intent.getIntExtra(Const.EXTRA_INT_ACE_WIDGET_ID, 0);
                    startWidgetConfigureActivity(aceWidgetId);
                    return super.onStartCommand(intent, flags, startId);
                } else {
                    // valueOf throws IllegalArgumentException when the string names no WidgetType
                    // constant.
                    WidgetType widgetType = WidgetType.valueOf(widgetString);
                    final WidgetInfo widgetInfo = WidgetInfoFactory.getWidgetInfo(widgetType);
                    boolean nowEnable = widgetInfo.toggleWidgetState(this);
                    // An enabled result refreshes at once; otherwise updateDelay reads the state
                    // and redraws the icon 500 ms later.
                    if (nowEnable) {
                        widgetInfo.updateStateAndIcon();
                        BroadcastHelper.updateWidgets();
                    } else {
                        updateDelay(widgetInfo);
                    }
                }
            }
        }
        // This runs for null intents, empty extras and every toggle, so widgets are redrawn even
        // when nothing was toggled.
        BroadcastHelper.updateWidgets();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startWidgetConfigureActivity(int aceWidgetId) {
        Intent intent = new Intent(this, OneFourWidgetConfigure.class);
        intent.putExtra(Const.EXTRA_INT_ACE_WIDGET_ID, aceWidgetId);
        // A Service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void updateDelay(final WidgetInfo widgetInfo) {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                widgetInfo.updateStateAndIcon();
                BroadcastHelper.updateWidgets();
            }
        }, UPDATE_DELAY_TIME);
    }

}
