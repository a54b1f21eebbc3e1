/*
 * Holds the analytics instance TaskDetailsActivity sets in onCreate, and reads the saved access
 * token, which is empty before one is saved.
 */
package com.mivalio.appdata;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Dependencies {
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static String getDeviceType() {
        return "android";
    }

    public static String getAccessToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Keys.ACCESS_TOKEN, "");
    }
}
