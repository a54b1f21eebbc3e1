package com.mivalio.appdata;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the screens share: the analytics service and the request values of this device and user.
 */
public class Dependencies {
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static String getDeviceType() {
        return "android";
    }

    public static String getAccessToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Keys.ACCESS_TOKEN, "");
    }
}
