/*
 * Exercises the home-screen widget providers through Robolectric's ShadowAppWidgetManager: widgets
 * are created, their saved toggle lists written under pref_show_widget_<id>, and their drawn views
 * read back with getViewFor. Taps go through AppHost.tap to the click service, which changes the
 * setting and redraws the widgets; tests idle the main looper before reading icons. Also covered
 * are the 1x1 configure screen, the redraws scheduled half a second after a tap, and settings or
 * broadcasts changed outside the app.
 */
package com.rallario.superwidget;

import static com.rallario.superwidget.AppHost.icons;
import static com.rallario.superwidget.AppHost.iconsOf;
import static com.rallario.superwidget.AppHost.tap;
import static com.rallario.superwidget.widgetinfo.WidgetType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.rallario.superwidget.helper.PrefsHelper;
import com.rallario.superwidget.receivers.BroadcastHelper;
import com.rallario.superwidget.widgetinfo.WidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.concurrent.TimeUnit;

/** The home-screen widgets, a tap on their icons and their refreshes. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Creates a 4x1 widget and saves its list, with types joined by '::'; null deletes any saved
     * list, so the provider falls back to its default five toggles.
     */
    private int fourWidget(String saved) {
        int id = widgets.createWidget(FourWidgetProvider.class, R.layout.widget_four_layout);
        if (saved == null)
            PrefsHelper.remove("pref_show_widget_" + id);
        else
            PrefsHelper.putString("pref_show_widget_" + id, saved);
        return id;
    }

    private View container(int id) {
        return widgets.getViewFor(id).findViewById(R.id.four_widget_container);
    }

    @Test
    public void fourWidgetsShowTheirSavedListsAndOpenTheirOwnConfigureScreen() {
        int mine = fourWidget("GPS::LOCK::SYNC::");
        int plain = fourWidget(null);
        // The update draws from lists saved after the widgets were created; its delivery waits on
        // the main looper.
        BroadcastHelper.updateWidgets();
        ShadowLooper.idleMainLooper();

        assertEquals(iconsOf(GPS, LOCK, SYNC), icons(container(mine)));
        assertEquals(iconsOf(WIFI, DATA, ROTATE, LOCK_DELAY, BRIGHTNESS), icons(container(plain)));

        ((android.view.ViewGroup) container(mine)).getChildAt(4).performClick(); // SYNC, after a border each
        assertEquals("SYNC", shadowOf(app).getNextStartedService().getStringExtra("extra_string_widget_type"));

        widgets.getViewFor(plain).findViewById(R.id.four_widget_more).performClick();
        // A home-screen widget's more button opens OneFourWidgetConfigure directly, keyed by the
        // standard widget id extra; the launcher view instead goes through the service with
        // ace_widget_id.
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(OneFourWidgetConfigure.class.getName(), more.getComponent().getClassName());
        assertEquals(plain, more.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    /**
     * setup() takes the screen through create, start and resume, so the grid is filled before its
     * items are counted and clicked.
     */
    private ActivityController<OneOneWidgetConfigure> configureOneOne(int id) {
        return Robolectric.buildActivity(OneOneWidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
    }

    @Test
    public void oneOneWidgetKeepsThePickedToggleAndFollowsItsState() {
        int rotate = widgets.createWidget(OneOneWidgetProvider.class, R.layout.one_one_widget_layout);
        int lock = widgets.createWidget(OneOneWidgetProvider.class, R.layout.one_one_widget_layout);
        for (int id : new int[] { rotate, lock }) {
            Activity screen = configureOneOne(id).get();
            GridView grid = screen.findViewById(R.id.gridView);
            assertEquals(14, grid.getCount());
            // Scans for the entry whose type is wanted for this widget, ROTATE for the first and
            // LOCK for the second, and clicks it; that click alone saves, redraws and finishes.
            for (int i = 0; i < grid.getCount(); i++)
                if (((WidgetInfo) grid.getItemAtPosition(i)).type == (id == rotate ? ROTATE : LOCK))
                    grid.performItemClick(null, i, i);
            assertTrue(screen.isFinishing());
            // RESULT_OK with the widget id is what the widget host expects before it keeps the
            // widget.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        }
        assertEquals("ROTATE", PrefsHelper.getString("pref_one_one_widget_" + rotate, null));
        assertEquals(iconsOf(ROTATE), icons(widgets.getViewFor(rotate)));
        assertEquals(iconsOf(LOCK), icons(widgets.getViewFor(lock)));

        // After the tap, the 1x1 widget's icon follows the new rotation state.
        tap("ROTATE");
        ShadowLooper.idleMainLooper();
        assertEquals("btn_switcher_rotate_pressed ", icons(widgets.getViewFor(rotate)));
    }

    @Test
    public void backOnTheOneOneConfigureScreenCancels() {
        Activity screen = configureOneOne(widgets.createWidget(OneOneWidgetProvider.class,
                R.layout.one_one_widget_layout)).get();
        // Back without a pick must report RESULT_CANCELED, which tells the host to drop the
        // widget.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aTapTogglesItsSettingAndRedrawsTheWidgetsAtOnce() {
        // Sync starts on and rotation is unset, so the two taps move them in opposite directions,
        // and one idle shows both redrawn.
        ContentResolver.setMasterSyncAutomatically(true);
        int id = fourWidget("ROTATE::SYNC::");
        tap("ROTATE");
        tap("SYNC");
        ShadowLooper.idleMainLooper();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals("btn_switcher_rotate_pressed btn_switcher_sync ", icons(container(id)));
    }

    @Test
    public void aToggleThatReportsNoSuccessIsRedrawnHalfASecondLater() {
        ShadowTelephonyManager phone = AppHost.phone();
        int id = fourWidget("DATA::");
        // Right after the tap, the redraw still shows plain; only the re-read 500 ms later picks
        // up the enabled state.
        tap("DATA");
        phone.setDataEnabled(true); // the radio answers after the tap
        ShadowLooper.idleMainLooper();
        assertEquals("btn_switcher_data ", icons(container(id)));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("btn_switcher_data_pressed ", icons(container(id)));
    }

    @Test
    public void moreOnALauncherViewOpensItsConfigureScreen() {
        // Starts the click service directly with the launcher's more request; the configure screen
        // must receive the id under ace_widget_id.
        Intent intent = new Intent(app, WidgetClickService.class)
                .putExtra("extra_string_widget_type", "widget_type _more").putExtra("ace_widget_id", 42);
        Robolectric.buildService(WidgetClickService.class, intent).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OneFourWidgetConfigure.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("ace_widget_id", 0));
    }

    @Test
    public void changesMadeElsewhereReachTheWidgetsAndTheConfigureScreen() {
        int id = fourWidget("ROTATE::BATTERY::AIRPLANE_MODE::");
        WidgetClickService service = tap("EMPTY"); // the service, with its settings observer, is running
        ShadowLooper.idleMainLooper();
        // Clears the broadcasts from the tap, so index 0 below is the one the observer sends.
        shadowOf(app).clearBroadcastIntents();

        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // The setting is written and its change is notified by hand; the service's observer reacts
        // by sending broadcast_widget_state_changed.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        ShadowLooper.idleMainLooper();
        assertEquals("broadcast_widget_state_changed", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("btn_switcher_rotate_pressed ", iconsOf(ROTATE));

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 8).putExtra("scale", 10)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        // Airplane mode's new value is written first, and the connectivity broadcast then prompts
        // the redraw that shows it; battery level 8 of scale 10 is 80%, shown as charged_80.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals("btn_switcher_rotate_pressed btn_switcher_battery_charged_80 btn_switcher_planemode_pressed ",
                icons(container(id)));

        service.onDestroy(); // the system stops the service: its observer goes with it
        // Both the System and the Secure settings observers must be unregistered on destroy.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.Secure.CONTENT_URI).isEmpty());
    }
}
