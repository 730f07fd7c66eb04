package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics client: the served client lacks onStartSession(Context,
 * String) and reports to a server these machines can't reach. It sends nothing; it only keeps the
 * three calls the app makes.
 */
public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	/**
	 * Ignores eventId, which the real client records.
	 */
	public static void logEvent(String eventId) {
	}
}
