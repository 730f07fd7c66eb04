/*
 * Builds the home-screen widget rows. For each widget id it reads a stored list of item type names
 * keyed by that id, turns each name into an icon tile whose tap starts WidgetClickService, and
 * adds a "more" control that opens the configure screen for that id. The system update callback
 * and the app's own update broadcast both run the same rebuild.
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

public class FourWidgetProvider extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		FlurryAgent.logEvent(Const.Flurry.NUM_WIDGET4);	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The custom broadcast carries no widget ids, so they are looked up for this provider; any
		// other action goes to the base class, which dispatches onUpdate and the other callbacks.
		if (action!= null && action.equals(Const.BROADCAST_UPDATE_WIDGETS)) {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			ComponentName thisWidget = new ComponentName(context, 
					FourWidgetProvider.class);
			int[] ids = manager.getAppWidgetIds(thisWidget);
			updateWidgets(context, manager, ids);
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
	
	private void updateWidgets(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		for (int i=0; i<N; ++i) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_four_layout);
			
			String str = PrefsHelper.getString(Const.PREF_SHOW_WIDGET_PREFIX + appWidgetId, 
					WidgetType.getDefaultShow());
			
			// Each piece must be the exact name of a WidgetType constant, because valueOf throws
			// IllegalArgumentException for an unknown or empty name.
			String[] strings = str.split(Const.ITEM_SEPERATOR);
			
			// Clearing the container first keeps a repeated update from stacking new tiles onto
			// the old ones.
			views.removeAllViews(R.id.four_widget_container);
			
			for (int n=0; n<strings.length; ++n) {
				String s = strings[n];
				WidgetType widget = WidgetType.valueOf(s); 
				WidgetInfo info = WidgetInfoFactory.getWidgetInfo(widget);
				
				RemoteViews itemView = new RemoteViews(context.getPackageName(), R.layout.four_widget_item);
				itemView.setInt(R.id.widget_item, "setImageResource", info.iconRes);
				
				Intent widgetIntent = new Intent(context, WidgetClickService.class);
				widgetIntent.putExtra(Const.EXTRA_STRING_WIDGET_TYPE, widget.name());
				// The request code appWidgetId*100+n gives each tile its own pending intent, e.g.
				// widget 7, item 2 gets 702; tiles sharing a code would match, and
				// FLAG_UPDATE_CURRENT would overwrite their extras so every tile launched the last
				// type. This holds while a widget has fewer than 100 items.
				PendingIntent widgetPendingIntent =
					PendingIntent.getService(context, appWidgetId*100+n, widgetIntent, 
							PendingIntent.FLAG_UPDATE_CURRENT);
				itemView.setOnClickPendingIntent(R.id.widget_item, widgetPendingIntent);
				
				views.addView(R.id.four_widget_container, itemView);
				
				RemoteViews borderView = new RemoteViews(context.getPackageName(),
						R.layout.four_widget_item_border);
				views.addView(R.id.four_widget_container, borderView);
			}

			Intent moreIntent = new Intent(context, OneFourWidgetConfigure.class);
			moreIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			PendingIntent morePendingIntent =
				PendingIntent.getActivity(
						context, appWidgetId, moreIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			views.setOnClickPendingIntent(R.id.four_widget_more, morePendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
