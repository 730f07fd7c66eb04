/*
 * Test harness that plays the widget host for the app under Robolectric. start() sets up telephony
 * before any screen opens, builds the configure activity from the launcher intent, places two
 * widgets, and runs the 1x1 configure screen so its widget gets a type. The static helpers turn
 * grids and widget views into space-separated names, which the other test classes reuse in their
 * assertions.
 */
package com.rallario.superwidget;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Starts the app in Robolectric, its host here, and plays the host's part: the app is created
 * from its manifest, the launcher entry is opened, one 4x1 and one 1x1 widget are placed, and
 * what each shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // Must run before the first activity, so the app's telephony lookups by subscription
        // already resolve.
        phone();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        OneFourWidgetConfigure screen = (OneFourWidgetConfigure) Robolectric
                .buildActivity(OneFourWidgetConfigure.class, launch).setup().get();
        System.out.println("Configure screen, shown: " + slots(screen.findViewById(R.id.main_gridview_show)));
        System.out.println("Configure screen, more:  " + slots(screen.findViewById(R.id.main_gridview_unshow)));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int four = widgets.createWidget(FourWidgetProvider.class, R.layout.widget_four_layout);
        int one = widgets.createWidget(OneOneWidgetProvider.class, R.layout.one_one_widget_layout);
        Robolectric.buildActivity(OneOneWidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, one)).setup().get()
                .<GridView>findViewById(R.id.gridView).performItemClick(null, 0, 0);
        // Runs posted work, such as update broadcasts, so the widget views read below are current.
        ShadowLooper.idleMainLooper();

        System.out.println("4x1 widget " + four + ": " + icons(widgets.getViewFor(four).findViewById(R.id.four_widget_container)));
        System.out.println("1x1 widget " + one + ": " + icons(widgets.getViewFor(one)));
    }

    /** The widget types in a grid's cells. */
    static String slots(GridView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++)
            sb.append(((WidgetInfo) grid.getItemAtPosition(i)).type).append(' ');
        // Cells are joined by single spaces with no trailing one, e.g. "WIFI DATA EMPTY".
        return sb.toString().trim();
    }

    /** The drawable name of each icon a widget shows, slot by slot. */
    static String icons(View view) {
        // An ImageView with a drawable is a leaf and gives its name plus one space. Anything else
        // recurses into its children in order, so a slot row reads left to right and empty views
        // add nothing.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            return view.getResources().getResourceEntryName(res) + ' ';
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            sb.append(icons(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    /** A tap on a widget icon of this type, as the widgets send it. */
    static WidgetClickService tap(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetClickService.class)
                .putExtra("extra_string_widget_type", type);
        // create() runs only onCreate; the start command is delivered by hand with start id 1.
        WidgetClickService service = Robolectric.buildService(WidgetClickService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    /** The drawable names that widgets of these types show now, as icons() gives them. */
    static String iconsOf(WidgetType... types) {
        // Each name is followed by a space, the same shape icons() returns, so the two strings
        // compare directly.
        StringBuilder sb = new StringBuilder();
        for (WidgetType type : types)
            sb.append(RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(WidgetInfoFactory.getWidgetInfo(type).iconRes)).append(' ');
        return sb.toString();
    }

    /** The phone's telephony, answering for the default data subscription as a phone's does. */
    static ShadowTelephonyManager phone() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Maps the default data subscription id to this same manager, so a lookup for that
        // subscription returns the shadowed instance.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        return shadowOf(phone);
    }
}
