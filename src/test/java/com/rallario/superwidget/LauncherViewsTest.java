/*
 * Checks, under Robolectric, the two views a launcher embeds, the attribute-driven icon-with-text
 * views, and TaskKiller's killing and free-memory figure. Each test first seeds the faked platform
 * (preferences, processes, tasks, package entries, memory info), then drives the code and reads
 * results back through Robolectric shadows. Icons are compared as strings from AppHost.icons and
 * AppHost.iconsOf, each drawable name followed by a space. Broadcast delivery is posted to the
 * main looper, so tests idle it after sending one and before asserting.
 */
package com.rallario.superwidget;

import static com.rallario.superwidget.AppHost.icons;
import static com.rallario.superwidget.AppHost.iconsOf;
import static com.rallario.superwidget.widgetinfo.WidgetType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.customviews.IconTextView;
import com.ixnolin.customviews.TitleView;
import com.rallario.superwidget.acewidget.AceWidget11;
import com.rallario.superwidget.acewidget.AceWidget41;
import com.rallario.superwidget.function.TaskKiller;
import com.rallario.superwidget.helper.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The views a launcher embeds, the icon-with-text views and the task killer. */
@RunWith(RobolectricTestRunner.class)
public class LauncherViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsConfiguredIcons() {
        // A platform that refuses files any app can read or write.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        // What the configure screens write for launcher views, in the public prefs.
        app.getSharedPreferences(Const.PUBLIC_PREF_NAME, Const.PUBLIC_PREF_MODE).edit()
                .putString("pref_one_one_widget_3", "ROTATE")
                .putString("pref_show_widget_in_ace_launcher4", "GPS::LOCK::").commit();
        // Baseline count, so the last assertion proves onDelete removed every receiver the two
        // views registered.
        int receivers = shadowOf(app).getRegisteredReceivers().size();

        // The launcher's part: it embeds the views, gives each its id and asks them to draw.
        AceWidget11 one = (AceWidget11) LayoutInflater.from(app).inflate(R.layout.ace_widget_1x1_layout, null);
        // Built in code while the 1x1 view is inflated from XML, so both construction paths are
        // covered.
        AceWidget41 four = new AceWidget41(app);
        // Ids are set before the update broadcast because they name the preference keys: id 3
        // reads pref_one_one_widget_3, and id 4 reads pref_show_widget_in_ace_launcher4.
        one.setAceWidgetId(3);
        four.setAceWidgetId(4);
        app.sendBroadcast(new Intent("broadcast_update_widgets"));
        ShadowLooper.idleMainLooper();

        assertEquals(iconsOf(ROTATE), icons(one));
        ViewGroup container = four.findViewById(R.id.four_widget_container);
        assertEquals(iconsOf(GPS, LOCK), icons(container));

        // Drops services started while drawing, so each getNextStartedService below returns one
        // tap's intent, in tap order.
        shadowOf(app).clearStartedServices();
        one.findViewById(R.id.one_one_widget_item_icon).performClick();
        assertEquals("ROTATE", shadowOf(app).getNextStartedService().getStringExtra("extra_string_widget_type"));
        container.getChildAt(2).performClick(); // LOCK, after GPS and its border
        assertEquals("LOCK", shadowOf(app).getNextStartedService().getStringExtra("extra_string_widget_type"));
        // The more button carries the view's id, 4, which the click service passes on to the
        // configure screen (see WidgetsTest).
        four.findViewById(R.id.four_widget_more).performClick();
        Intent more = shadowOf(app).getNextStartedService();
        assertEquals("widget_type _more", more.getStringExtra("extra_string_widget_type"));
        assertEquals(4, more.getIntExtra("ace_widget_id", 0));

        one.onDelete();
        four.onDelete();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void iconTextViewsShowTheirIconAtItsSizeAndTheirText() {
        TitleView title = new TitleView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/btn_switcher_wifi")
                .addAttribute(R.attr.icon_width, "32dp").addAttribute(R.attr.icon_height, "24dp")
                .addAttribute(android.R.attr.text, "@string/text_Wifi").build());
        IconTextView plain = new IconTextView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/btn_switcher_gps")
                .addAttribute(R.attr.icon_width, "16dp").addAttribute(R.attr.icon_height, "16dp")
                .addAttribute(android.R.attr.text, "GPS").build());

        assertEquals("btn_switcher_wifi ", icons(title));
        ImageView icon = title.findViewById(R.id.icon_text_view_icon);
        // Dp sizes become pixels rounded to the nearest integer: at density 1.5, 32dp gives 48 and
        // 24dp gives 36.
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(32 * density), icon.getLayoutParams().width);
        assertEquals(Math.round(24 * density), icon.getLayoutParams().height);
        // The text attribute may be a string resource, resolved here to Wi-Fi, or a literal like
        // plain's GPS.
        assertEquals("Wi-Fi", ((TextView) title.findViewById(R.id.icon_text_view_text)).getText().toString());
        assertEquals("btn_switcher_gps ", icons(plain));
        assertEquals("GPS", ((TextView) plain.findViewById(R.id.icon_text_view_text)).getText().toString());
    }

    private ActivityManager.RunningAppProcessInfo process(String name, int uid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, 1, null);
        info.uid = uid;
        return info;
    }

    /**
     * Of five processes, the last one killed must be music, so mail and music are killed while
     * home, front and system are all skipped; killing any later one would make it the reported
     * package.
     */
    @Test
    public void taskKillerSparesTheLauncherAndTheForegroundApp() {
        ShadowActivityManager activities = shadowOf(app.getSystemService(ActivityManager.class));
        // The host keeps only the last process killed, so the spared ones come after the user ones.
        activities.setProcesses(Arrays.asList(process("com.example.mail", 10050), process("com.example.music", 10080),
                process("com.example.home", 10060), process("com.example.front", 10070), process("system", 1000)));

        // Registers com.example.home as the launcher, the answer to a MAIN intent with the HOME
        // and DEFAULT categories, under the process name to spare.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        home.activityInfo.applicationInfo.processName = "com.example.home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addCategory(Intent.CATEGORY_DEFAULT), home);

        // Makes com.example.front the foreground app: the top activity of the only task,
        // registered with a process name to match against the process list.
        ComponentName front = new ComponentName("com.example.front", "com.example.front.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(front).processName = "com.example.front";
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = front;
        activities.setTasks(Arrays.asList(task));

        TaskKiller.killAllProc(app);
        assertEquals("com.example.music", activities.getBackgroundPackage());
    }

    @Test
    public void taskKillerGivesTheFreeMemoryInMiB() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // These 4000 bytes over 1536 MiB are less than one more MiB, so a count rounded up would
        // read 1537; the expected 1536 shows the remainder is dropped.
        memory.availMem = 1536L * 1024 * 1024 + 4000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(1536, TaskKiller.getAvailMemo(app));
    }
}
