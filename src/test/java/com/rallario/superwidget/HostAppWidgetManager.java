/*
 * Robolectric shadow of AppWidgetManager that skips updates for ids the host doesn't hold, so
 * screens opened without a widget can still redraw. The check compares by reference, so only
 * Robolectric's own Bundle.EMPTY instance marks an id as unheld.
 */
package com.rallario.superwidget;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The host's widget service, as on a phone: an update for an id that no widget holds (the
 * configure screen opened from the launcher has none) is ignored; Robolectric's own throws.
 */
@Implements(AppWidgetManager.class)
public class HostAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        // Robolectric answers Bundle.EMPTY itself for an id that no widget holds.
        if (getAppWidgetOptions(appWidgetId) != Bundle.EMPTY)
            super.updateAppWidget(appWidgetId, views);
    }
}
