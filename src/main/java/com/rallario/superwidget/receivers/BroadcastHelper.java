/*
 * Static senders for the two refresh intents. updateWidgets always goes through the application
 * context, so it needs no caller context; OneOneWidgetProvider is one receiver of its action.
 */
package com.rallario.superwidget.receivers;

import android.content.Context;
import android.content.Intent;

import com.rallario.superwidget.helper.AppContext;
import com.rallario.superwidget.helper.Const;

/**
 * Sends the app's two refresh broadcasts.
 */
public class BroadcastHelper {

	/**
	 * Asks every widget (system widgets and launcher views) to redraw.
	 */
	public static void updateWidgets() {
		AppContext.getContext().sendBroadcast(new Intent(Const.BROADCAST_UPDATE_WIDGETS));
	}

	/**
	 * Asks the configure screen to redraw its grids and re-read the volumes.
	 */
	public static void updateConfActivity(Context context) {
		context.sendBroadcast(new Intent(Const.BROADCAST_WIDGET_STATE_CHANGED));
	}
}
