/*
 * Draws every 1x1 widget instance from its saved type: one icon that, when tapped, starts
 * WidgetClickService with that type. Redraws come either from the system's update cycle or from
 * the app's own update broadcast, which becomes an onUpdate over every id this provider holds.
 */
package com.rallario.superwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.helper.PrefsHelper;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;
import com.flurry.android.FlurryAgent;

/**
 * The 1x1 widget: one icon, the type OneOneWidgetConfigure saved under pref_one_one_widget_<id>.
 */
public class OneOneWidgetProvider extends AppWidgetProvider {

	/**
	 * Runs when the first instance of this provider is placed, and logs an analytics event.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		FlurryAgent.logEvent(Const.Flurry.NUM_WIDGET1);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Const.BROADCAST_UPDATE_WIDGETS.equals(intent.getAction())) {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			int[] ids = manager.getAppWidgetIds(new ComponentName(context, OneOneWidgetProvider.class));
			onUpdate(context, manager, ids);
		} else {
			// All other actions, including the standard widget ones, go to AppWidgetProvider's own
			// dispatch.
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			// An id with no saved type is drawn as EMPTY.
			String type = PrefsHelper.getString(Const.PREF_ONE_ONE_WIDGET_PREFIX + appWidgetId, WidgetType.EMPTY.name());
			WidgetInfo info = WidgetInfoFactory.getWidgetInfo(WidgetType.valueOf(type));

			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.one_one_widget_layout);
			views.setInt(R.id.one_one_widget_item_icon, "setImageResource", info.iconRes);

			Intent clickIntent = new Intent(context, WidgetClickService.class);
			clickIntent.putExtra(Const.EXTRA_STRING_WIDGET_TYPE, info.type.name());
			// Each widget gets its own request code (id 3 gives 300), so each instance keeps its
			// own PendingIntent. With a single code, FLAG_UPDATE_CURRENT would let the last
			// widget's type extra overwrite the others, because extras don't make intents
			// distinct.
			PendingIntent pClickIntent = PendingIntent.getService(context, appWidgetId * 100, clickIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.one_one_widget_item_icon, pClickIntent);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
