/*
 * Static helpers for the details screen: wording, view wiring, the scheduled-status rule, dp
 * conversion, a one-second tap guard, and intents for the dialer and messaging. The tap guard
 * keeps its last accepted time in one static field, so every caller in the process shares it.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.mivalio.models.UserData;

import java.util.concurrent.TimeUnit;

public class Utils {
    private static final long MULTIPLE_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /** The user's word for drivers; the plural adds "s". */
    public static String callFleetAs(Context context, UserData userData, boolean singular, boolean firstCapital) {
        String word = userData.getData().getCallFleetAs() + (singular ? "" : "s");
        // With courier, plural and capitalised, this gives Couriers. An empty word makes substring
        // throw StringIndexOutOfBoundsException, and toUpperCase uses the default locale.
        return firstCapital ? word.substring(0, 1).toUpperCase() + word.substring(1) : word;
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views)
            view.setOnClickListener(listener);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views)
            view.setVisibility(visibility);
    }

    public static String assign(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    /** An unassigned task shows as scheduled when its pickup is over the offset (minutes) after its creation. */
    public static boolean isShowScheduledStatus(Context context, boolean isJobUnassigned, String creationDatetime,
                                                String pickupDatetime, int scheduleOffsetTime, Integer jobVertical) {
        if (!isJobUnassigned)
            return false;
        // Created at 10:00:00 with pickup at 11:00:00 is 3,600,000 ms ahead, which is not greater
        // than 60 minutes, so the result is false; a pickup at 11:01:00 gives true. A date
        // DateUtils can't read throws IllegalArgumentException.
        long ahead = DateUtils.getInstance().parseDate(pickupDatetime).getTime() - DateUtils.getInstance().parseDate(creationDatetime).getTime();
        return ahead > TimeUnit.MINUTES.toMillis(scheduleOffsetTime);
    }

    public static float convertDpToPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** False for a tap too soon after the previous one. */
    public static boolean preventMultipleClicks() {
        long now = SystemClock.elapsedRealtime();
        // With taps at 5,000 and 5,600 ms, the second is refused and lastClickTime stays 5,000, so
        // a tap at 6,000 passes.
        if (now - lastClickTime < MULTIPLE_CLICK_INTERVAL)
            return false;
        lastClickTime = now;
        return true;
    }

    public static void openCallDialer(Activity activity, String phone) {
        // ACTION_DIAL shows the number in the dialer without placing the call, so no call
        // permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openMessagingApplication(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }
}
