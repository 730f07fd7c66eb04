/*
 * Drives the configure activity through Robolectric and checks its grids, toggles, volume bars and
 * saved lists. Three entry points are covered: the launcher intent, an intent carrying a system
 * widget id, and one carrying an ace_widget_id for a launcher view. Each entry point reads and
 * writes a different prefs key.
 */
package com.rallario.superwidget;

import static com.rallario.superwidget.AppHost.icons;
import static com.rallario.superwidget.AppHost.slots;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.GridView;
import android.widget.SeekBar;

import com.rallario.superwidget.helper.PrefsHelper;
import com.rallario.superwidget.helper.PublicPrefsHelper;
import com.rallario.superwidget.receivers.BatteryReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The configure screen: its grids, taps, volumes and saving. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    static GridView shown(Activity screen) {
        return screen.findViewById(R.id.main_gridview_show);
    }

    static GridView more(Activity screen) {
        return screen.findViewById(R.id.main_gridview_unshow);
    }

    @Test
    public void theLauncherEntryOpensTheDefaultGridsAndTheAppHearsTheBattery() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(OneFourWidgetConfigure.class, launch).setup().get();
        // The defaults are five types, then EMPTY padding up to the grid's eight slots.
        assertEquals("WIFI DATA ROTATE LOCK_DELAY BRIGHTNESS EMPTY EMPTY EMPTY", slots(shown(screen)));
        String others = slots(more(screen));
        assertTrue(others.endsWith(" EMPTY"));
        for (String type : "AIRPLANE_MODE GPS BLUETOOTH SYNC SOUNG VIBRATION BATTERY NETWORK_TYPE LOCK".split(" "))
            assertTrue(others.contains(type));
        // Nine other types plus one trailing EMPTY cell make ten.
        assertEquals(10, more(screen).getCount());

        boolean battery = false;
        // Scans every registered receiver for a BatteryReceiver whose filter has the
        // battery-changed action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
            battery |= wrapper.broadcastReceiver instanceof BatteryReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED);
        assertTrue(battery);
    }

    @Test
    public void aWidgetsConfigureScreenDrawsItTogglesOnTapAndSavesItsListOnClose() {
        int id = widgets.createWidget(FourWidgetProvider.class, R.layout.widget_four_layout);
        // A saved list is types each followed by "::", so "ROTATE::GPS::" holds two.
        PrefsHelper.putString("pref_show_widget_" + id, "ROTATE::GPS::");
        ActivityController<OneFourWidgetConfigure> controller = Robolectric.buildActivity(OneFourWidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        Activity screen = controller.get();
        // The screen reports success and echoes the widget id as soon as it is set up, not only
        // when it closes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // Setup has already redrawn the widget from the saved list.
        assertEquals("btn_switcher_rotate btn_switcher_gps ",
                icons(widgets.getViewFor(id).findViewById(R.id.four_widget_container)));
        assertEquals("ROTATE GPS EMPTY EMPTY EMPTY EMPTY EMPTY EMPTY", slots(shown(screen)));

        // Tapping a cell toggles that setting: ROTATE turns accelerometer rotation on.
        shown(screen).performItemClick(null, 0, 0);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        // SYNC's position in the lower grid is looked up, since the test doesn't fix that grid's
        // order.
        int sync = Arrays.asList(slots(more(screen)).split(" ")).indexOf("SYNC");
        // Compared with the earlier value, so the check holds whichever way sync started.
        boolean was = ContentResolver.getMasterSyncAutomatically();
        more(screen).performItemClick(null, sync, sync);
        assertEquals(!was, ContentResolver.getMasterSyncAutomatically());

        controller.pause().stop().destroy();
        // Lets the broadcasts sent while closing reach the widget before it is read.
        ShadowLooper.idleMainLooper();
        // The order is unchanged, so the saved string is too; after the earlier tap the widget now
        // shows ROTATE's pressed icon.
        assertEquals("ROTATE::GPS::", PrefsHelper.getString("pref_show_widget_" + id, null));
        assertEquals("btn_switcher_rotate_pressed btn_switcher_gps ",
                icons(widgets.getViewFor(id).findViewById(R.id.four_widget_container)));
    }

    @Test
    public void aLauncherViewsConfigureScreenUsesThePublicPrefs() {
        // Launcher views use the public prefs, keyed by the ace_widget_id value appended to the
        // key.
        PublicPrefsHelper.putString("pref_show_widget_in_ace_launcher7", "GPS::SYNC::LOCK::");
        ActivityController<OneFourWidgetConfigure> controller = Robolectric.buildActivity(OneFourWidgetConfigure.class,
                new Intent().putExtra("ace_widget_id", 7)).setup();
        Activity screen = controller.get();
        assertEquals("GPS SYNC LOCK EMPTY EMPTY EMPTY EMPTY EMPTY", slots(shown(screen)));

        // Back also ends with RESULT_OK and echoes the launcher id rather than a system widget id.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra("ace_widget_id", 0));
        controller.pause().stop().destroy();
        // The public list survives closing unchanged.
        assertEquals("GPS::SYNC::LOCK::", PublicPrefsHelper.getString("pref_show_widget_in_ace_launcher7", null));
    }

    /** Moves a bar as the user does. */
    private static void slide(SeekBar bar, int progress) {
        // The accessibility set-progress action moves the bar through the same path as a user
        // drag, so the screen's change listener runs.
        Bundle value = new Bundle();
        value.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, progress);
        assertTrue(bar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, value));
    }

    @Test
    public void theVolumeBarsSetTheirStreamsAndFollowChangesMadeElsewhere() {
        Activity screen = Robolectric.buildActivity(OneFourWidgetConfigure.class).setup().get();
        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar ringer = screen.findViewById(R.id.ringer);
        // The ringer bar drives two streams, while media and alarm each drive one.
        slide(ringer, 2);
        slide(screen.findViewById(R.id.media), 3);
        slide(screen.findViewById(R.id.alarm), 4);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        // The volumes change behind the screen's back; the state-changed broadcast makes the
        // screen re-read them.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        app.sendBroadcast(new Intent("broadcast_widget_state_changed"));
        ShadowLooper.idleMainLooper();
        // The bar shows the ring stream's value, not the notification stream it also sets.
        assertEquals(5, ringer.getProgress());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION)); // re-read, not written back
    }
}
