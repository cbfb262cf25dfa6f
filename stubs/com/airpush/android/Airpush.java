package com.airpush.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Airpush ad SDK, which no registry serves. It keeps only the constructor that
 * the app calls and shows no ads.
 */
public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean test, boolean enablePushNotifications, boolean enableIconAds) {
		Log.i("Airpush", "stand-in created for " + context.getPackageName() + "; it shows no ads");
	}
}
