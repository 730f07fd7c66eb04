/*
 * Drives each toggle the way a widget tap does, and checks both the setting it changes in the
 * faked platform and the icon it then shows. Most tests go through tapped(), which taps via
 * AppHost, idles the main looper for a second so delayed re-reads run, and returns the icon from
 * AppHost.iconsOf; a pressed icon means the setting is on. Settings are read back with system(),
 * and started activities, broadcasts and toasts through Robolectric shadows. The last tests follow
 * the lock toggle into LockActivity.Controller and its device-admin grant, lock and removal.
 */
package com.rallario.superwidget;

import static com.rallario.superwidget.AppHost.iconsOf;
import static com.rallario.superwidget.AppHost.tap;
import static com.rallario.superwidget.widgetinfo.WidgetType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.rallario.superwidget.function.LockActivity;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each toggle, tapped on a widget, changes its setting and its icon. */
@RunWith(RobolectricTestRunner.class)
public class TogglesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** Taps the icon and lets the app settle, then gives the icon it shows. */
    private String tapped(WidgetType type) {
        tap(type.name());
        // A full second covers the re-read a toggle schedules half a second after a tap (see
        // vibration and WidgetsTest), so the icon returned is the settled one.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return iconsOf(type);
    }

    /**
     * Defaults to -2 so an unset setting can't pass for 0 or for the -1 the timeout toggle writes
     * for never.
     */
    private int system(String name) {
        return Settings.System.getInt(resolver, name, -2);
    }

    @Test
    public void wifi() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Wi-Fi starts on, so the first tap must turn it off and show the plain icon; the pressed
        // icon marks on.
        wifi.setWifiEnabled(true);
        assertEquals("btn_switcher_wifi ", tapped(WIFI));
        assertFalse(wifi.isWifiEnabled());
        assertEquals("btn_switcher_wifi_pressed ", tapped(WIFI));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void bluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        assertEquals("btn_switcher_bluetooth_pressed ", tapped(BLUETOOTH));
        assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
        assertEquals("btn_switcher_bluetooth ", tapped(BLUETOOTH));
        assertEquals(BluetoothAdapter.STATE_OFF, adapter.getState());

        // With Bluetooth reported unsupported, a tap leaves the plain icon showing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false); // a phone without Bluetooth
        assertEquals("btn_switcher_bluetooth ", tapped(BLUETOOTH));
    }

    @Test
    public void mobileDataFollowsWhatTheConnectivityManagerReports() {
        // The icon after each tap matches what was set just before it, so the tap does not flip
        // the shown state; the icon shows what the platform reports.
        AppHost.phone().setDataEnabled(true);
        assertEquals("btn_switcher_data_pressed ", tapped(DATA));
        AppHost.phone().setDataEnabled(false);
        assertEquals("btn_switcher_data ", tapped(DATA));
    }

    @Test
    public void gpsOpensTheLocationSettingsWhereNoSettingsWidgetIsExported() {
        tapped(GPS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
        // The start comes from the click service, not from an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void gpsAsksTheExportedSettingsWidgetToToggleIt() {
        // Installs a settings package that exports SettingsAppWidgetProvider; its presence
        // switches GPS from opening settings to a broadcast aimed at that receiver.
        ActivityInfo receiver = new ActivityInfo();
        receiver.name = "com.android.settings.widget.SettingsAppWidgetProvider";
        receiver.packageName = "com.android.settings";
        receiver.exported = true;
        PackageInfo settings = new PackageInfo();
        settings.packageName = "com.android.settings";
        settings.receivers = new ActivityInfo[] { receiver };
        shadowOf(app.getPackageManager()).installPackage(settings);

        tapped(GPS);
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", sent.getComponent().getClassName());
        // The request rides in the intent data, which must read exactly custom:3.
        assertEquals("custom:3", sent.getDataString());
    }

    @Test
    public void airplaneModeOpensTheWirelessSettings() {
        tapped(AIRPLANE_MODE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void autoRotate() {
        // With rotation unset, the first tap writes 1 and shows pressed; the second writes 0.
        assertEquals("btn_switcher_rotate_pressed ", tapped(ROTATE));
        assertEquals(1, system(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals("btn_switcher_rotate ", tapped(ROTATE));
        assertEquals(0, system(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void autoSync() {
        // Sync starts off, so the first tap turns master sync on and the pressed icon appears.
        ContentResolver.setMasterSyncAutomatically(false);
        assertEquals("btn_switcher_sync_pressed ", tapped(SYNC));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals("btn_switcher_sync ", tapped(SYNC));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void ringerGoesToSilentAndBackToNormal() {
        // The host's vibrate setting always reads OFF, so normal goes to silent.
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertEquals("btn_switcher_ringer ", tapped(SOUNG));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("btn_switcher_ringer_pressed ", tapped(SOUNG));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void vibrationAsksForTheOtherSettingThenShowsWhatTheSystemReports() {
        // A bare tap without idling, so the icon can be read before the delayed re-read runs: it
        // shows pressed at once.
        tap("VIBRATION");
        assertEquals("btn_switcher_vibrate_pressed ", iconsOf(VIBRATION));
        // The host keeps reporting OFF: the icon follows it on the re-read half a second later.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("btn_switcher_vibrate ", iconsOf(VIBRATION));
    }

    @Test
    public void brightnessCyclesThirtySixtyFullAndAutomatic() {
        // Brightness starts at automatic, and the toggle's state is refreshed so the cycle's first
        // step is known; 76, 153 and 255 are 30%, 60% and all of 255 (0.3 x 255 = 76.5).
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        WidgetInfoFactory.getWidgetInfo(BRIGHTNESS).updateStateAndIcon();
        int[] levels = { 76, 153, 255 };
        String[] icons = { "zero", "half", "full" };
        for (int i = 0; i < 3; i++) {
            assertEquals("btn_switcher_brightness_" + icons[i] + " ", tapped(BRIGHTNESS));
            assertEquals(levels[i], system(Settings.System.SCREEN_BRIGHTNESS));
            // Each manual level also starts RefreshBright carrying the same level; the final
            // automatic step starts nothing.
            Intent refresh = shadowOf(app).getNextStartedActivity();
            assertEquals(RefreshBright.class.getName(), refresh.getComponent().getClassName());
            assertEquals(levels[i], refresh.getIntExtra("extra_int_brightness", 0));
        }
        assertEquals("btn_switcher_brightness_auto ", tapped(BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refreshBrightAppliesTheLevelToTheScreenAndFinishes() {
        // create() alone is enough: the activity applies the level and finishes during onCreate.
        // The value 153 / 255 = 0.6 becomes the window's screenBrightness, whose range is 0 to 1.
        RefreshBright activity = Robolectric.buildActivity(RefreshBright.class,
                new Intent().putExtra("extra_int_brightness", 153)).create().get();
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenTimeoutCyclesThirtySecondsOneMinuteFiveMinutesAndNever() {
        // -1 is the stored value for never, so after the state is refreshed the cycle starts at 30
        // seconds and returns to -1 on the fourth tap.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1);
        WidgetInfoFactory.getWidgetInfo(LOCK_DELAY).updateStateAndIcon();
        int[] timeouts = { 30000, 60000, 300000, -1 };
        String[] icons = { "thirtys", "onem", "fivem", "unlimited" };
        for (int i = 0; i < 4; i++) {
            assertEquals("btn_switcher_timeout_" + icons[i] + " ", tapped(LOCK_DELAY));
            assertEquals(timeouts[i], system(Settings.System.SCREEN_OFF_TIMEOUT));
        }
    }

    @Test
    public void batteryFollowsTheLevelAndTheChargingState() {
        String[] expected = { "btn_switcher_battery_charged_20 ", "btn_switcher_battery_80 " };
        // Each pair is a level and a status, with scale 100: 25% while charging is expected to
        // show charged_20, and 85% while discharging to show 80.
        int[][] broadcasts = { { 25, BatteryManager.BATTERY_STATUS_CHARGING }, { 85, BatteryManager.BATTERY_STATUS_DISCHARGING } };
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", broadcasts[i][0])
                    .putExtra("scale", 100).putExtra("status", broadcasts[i][1]));
            ShadowLooper.idleMainLooper();
            assertEquals(expected[i], iconsOf(BATTERY));
        }
    }

    @Test
    public void networkTypeShowsTwoOrThreeGAndOpensTheMobileNetworkSettings() {
        // EDGE shows the 2G icon and HSPA the 3G one; the tap opens the data roaming settings, the
        // screen the test name calls mobile network settings.
        AppHost.phone().setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("btn_switcher_twog ", tapped(NETWORK_TYPE));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        AppHost.phone().setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals("btn_switcher_threeg ", tapped(NETWORK_TYPE));
    }

    @Test
    public void networkTypeToastsWhenTheSettingsCannotOpen() {
        // Robolectric then throws ActivityNotFoundException for intents that nothing resolves, so
        // opening the settings fails and the toggle must show a toast instead.
        shadowOf(app).checkActivities(true);
        tapped(NETWORK_TYPE);
        assertEquals(app.getString(R.string.toast_mobile_network_unavailble), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Declared after app, whose initializer must run first because fields initialize in textual
     * order; LockActivity is the admin component the tests grant or revoke.
     */
    private final ComponentName admin = new ComponentName(app, LockActivity.class);

    /** Taps the lock icon, then runs the screen it opens. */
    private ActivityController<LockActivity.Controller> lockController() {
        // The lock toggle starts LockActivity.Controller with action_lock_screen; building and
        // creating the controller from that very intent runs the lock flow.
        tapped(LOCK);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("action_lock_screen", started.getAction());
        return Robolectric.buildActivity(LockActivity.Controller.class, started).create();
    }

    private boolean locked() {
        return app.getSystemService(KeyguardManager.class).isDeviceLocked();
    }

    @Test
    public void lockScreenLocksAtOnceWhenTheAppIsDeviceAdmin() {
        // With admin already active, the controller locks and finishes during onCreate.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        assertTrue(lockController().get().isFinishing());
        assertTrue(locked());
    }

    @Test
    public void lockScreenAsksForAdminAndLocksOnceGranted() {
        LockActivity.Controller controller = lockController().get();
        // Without admin, the controller asks for a result through ACTION_ADD_DEVICE_ADMIN and
        // holds off locking until the result arrives.
        Intent ask = shadowOf(controller).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertFalse(locked());

        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin); // the user grants it
        // The grant must be active before RESULT_OK is delivered; the controller then locks and
        // finishes.
        shadowOf(controller).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(locked());
        assertTrue(controller.isFinishing());
    }

    @Test
    public void lockScreenToastsWhenAdminIsRefused() {
        LockActivity.Controller controller = lockController().get();
        Intent ask = shadowOf(controller).getNextStartedActivityForResult().intent;
        // A cancelled request leaves the screen unlocked and shows the permission toast.
        shadowOf(controller).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(locked());
        assertEquals(app.getString(R.string.toast_failed_to_get_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqRemovesTheDeviceAdmin() {
        DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
        shadowOf(policy).setActiveAdmin(admin);
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        Button button = faq.findViewById(R.id.faq_remove_admin);
        button.performClick();

        Intent remove = shadowOf(faq).getNextStartedActivityForResult().intent;
        assertEquals("action_remove_administrator", remove.getAction());
        // The FAQ screen asks LockActivity.Controller to remove the admin. Creating the controller
        // from that intent removes it, and the controller's own result code is handed back to the
        // FAQ screen, which then relabels and disables the button.
        LockActivity.Controller controller = Robolectric.buildActivity(LockActivity.Controller.class, remove).create().get();
        assertFalse(policy.isAdminActive(admin));
        shadowOf(faq).receiveResult(remove, shadowOf(controller).getResultCode(), null);
        assertEquals(app.getString(R.string.text_admin_removed), button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
