/*
 * Runs TaskDetailsActivity under Robolectric and compares the screen, flattened to text, with
 * expected strings. Fixtures come from stubs/jobs.json: user() gives the user's JSON and task() a
 * parsed TaskData. Tests that pass no task call signIn first, which saves a token and starts a
 * local JobServer. waitFor then polls the main looper until the analytics log shows the reply was
 * handled.
 */
package com.mivalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivalio.activity.TaskDetailsActivity;
import com.mivalio.appdata.Keys;
import com.mivalio.fragments.TaskDetailsFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.utility.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsActivityTest {
    /**
     * Expected screen for job 101: each shown text and image id in view order, each followed by "
     * | ", with a history entry's newline kept.
     */
    static final String TASK_101 = "ORDER ID | #101 | Successful | Courier | Ravi Kumar | Leaves parcels at reception | [ivDriverCall] | [ivDriverMessage] | "
            + "Name | Maria Lopez | 12 Harbour Street, Lisbon | 01 Dec, 2026, 11:00 AM | - | Email | maria@example.com | Notes | Fragile: keep upright | "
            + "Gate_code: 4471 | Proof:\nhttps://example.com/proof1.jpg | Fare | $ 120.5 | Assigned to Ravi Kumar\n2026-11-30 18:05:00 | Task completed\n2026-12-01 10:58:00 | ";

    static JsonObject data() throws Exception {
        // The path is relative, so tests must run from the directory holding stubs; each call
        // reads the file again.
        return JsonParser.parseReader(new FileReader("stubs/jobs.json")).getAsJsonObject();
    }

    static String user() throws Exception {
        return data().get("user").toString();
    }

    /**
     * Converts with the app's own GSON, so the same snake_case mapping applies; an unknown id
     * gives null.
     */
    static TaskData task(int jobId) throws Exception {
        for (JsonElement job : data().getAsJsonArray("jobs"))
            if (job.getAsJsonObject().get("job_id").getAsInt() == jobId)
                return BaseModel.GSON.fromJson(job, TaskData.class);
        return null;
    }

    /** Does sign-in's part: saves the access token, and points the app at a new server stand-in. */
    static HttpServer signIn(String accessToken) throws Exception {
        HttpServer server = JobServer.start(0);
        // commit writes before returning, so RestClient finds the saved server address when the
        // activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(Keys.ACCESS_TOKEN, accessToken)
                .putString(Keys.SERVER_URL, "http://localhost:" + server.getAddress().getPort() + "/").commit();
        return server;
    }

    static TaskDetailsActivity start(TaskData task, int jobId, boolean isDelivery, String userData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra(TaskData.class.getName(), task)
                .putExtra("vendor_id", 1).putExtra("job_id", jobId).putExtra("is_delivery", isDelivery).putExtra(Keys.USER_DATA, userData);
        return Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
    }

    /** Runs the main thread until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // Each round sleeps 20 ms so the server thread can answer, then idles the main looper so
        // posted callbacks run; 500 rounds of 20 ms give the ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static boolean logged(String tag, String text) {
        // Matches by prefix, because the analytics log line carries the event's parameters after
        // its name.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(text));
    }

    static String screen(Activity activity) {
        return screen(fragment(activity).getView());
    }

    /** What the screen shows: each shown text, and each shown image by its id. */
    static String screen(View view) {
        // A group adds its children's texts in child order. Only leaves are checked with isShown,
        // which also looks at every ancestor, so a hidden group's children drop out.
        if (view instanceof ViewGroup) {
            String shown = "";
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shown += screen(((ViewGroup) view).getChildAt(i));
            return shown;
        }
        if (!view.isShown())
            return "";
        if (view instanceof ImageView)
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "] | ";
        // Any leaf other than an image is cast to TextView, so another leaf type throws
        // ClassCastException.
        String text = ((TextView) view).getText().toString();
        return text.isEmpty() ? "" : text + " | ";
    }

    static TaskDetailsFragment fragment(Activity activity) {
        return (TaskDetailsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void showsHandedInTask() throws Exception {
        // No server runs here, so the screen must come from the handed-in task alone, and the path
        // is expected empty.
        Activity activity = start(task(101), 101, false, user());
        assertEquals(TASK_101, screen(activity));
        assertTrue(fragment(activity).getPath().isEmpty());
    }

    @Test
    public void showsScheduledAppointmentWithPickupAloneWhenRangeFails() throws Exception {
        Activity activity = start(task(102), 102, false, user());
        assertEquals("ORDER ID | #102 | Scheduled | Courier | - | Name | Tom Reed | 4 Mill Lane, Porto | 20 Dec, 2026, 10:00 AM | +15550199 | Email | - | ",
                screen(activity));
    }

    @Test
    public void notScheduledWithinOffset() {
        // One hour ahead against a 60-minute offset is exactly 3,600,000 ms, which is not greater,
        // so the task is not scheduled.
        assertFalse(Utils.isShowScheduledStatus(null, true, "2026-12-01 10:00:00", "2026-12-01 11:00:00", 60, 0));
    }

    @Test
    public void fetchesDeliveryAndItsPath() throws Exception {
        HttpServer server = signIn("demo-token-1");
        Activity activity = start(null, 101, true, user());
        waitFor(() -> logged("FirebaseAnalytics", "api_success"));
        server.stop(0);
        // Once fetched, the screen is expected to match TASK_101 without the customer name and
        // email rows, with 2 path points.
        assertEquals(TASK_101.replace("Name | Maria Lopez | ", "").replace("Email | maria@example.com | ", ""), screen(activity));
        assertEquals(2, fragment(activity).getPath().size());
    }

    @Test
    public void failedDeliveryLeavesScreenEmpty() throws Exception {
        // A wrong token draws status 101 from JobServer. Job 103 with the right token is expected
        // to fail too, and both leave only the labels.
        for (String token : new String[] {"wrong-token", "demo-token-1"}) {
            HttpServer server = signIn(token);
            Activity activity = start(null, 103, true, user());
            waitFor(() -> logged("FirebaseAnalytics", "api_failure"));
            server.stop(0);
            assertEquals("ORDER ID | Courier | [ivDriverCall] | [ivDriverMessage] | Name | Email | Notes | Fare | ", screen(activity));
            // Clears the log so the next round's wait can't see this round's api_failure.
            ShadowLog.clear();
        }
    }

    @Test
    public void refreshShowsNewTaskWithoutDoublingRows() throws Exception {
        HttpServer server = signIn("demo-token-1");
        Activity activity = start(task(101), 101, false, user());
        fragment(activity).updateFragment(task(102));
        assertTrue(screen(activity).startsWith("ORDER ID | #102 | Scheduled"));
        // Fetching job 101 after showing 102 must give exactly TASK_101, so no custom-field or
        // history rows from earlier draws may remain or repeat.
        fragment(activity).updateFragment(101, 1);
        waitFor(() -> logged("FirebaseAnalytics", "api_success"));
        server.stop(0);
        assertEquals(TASK_101, screen(activity));
    }

    @Test
    public void contactsDriver() throws Exception {
        Activity activity = start(task(101), 101, false, user());
        // Moves the clock a second so the tap guard accepts this tap; its last time is static and
        // may have been set by an earlier test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ivDriverCall).performClick();
        assertEquals("tel:+15550100", shadowOf(activity).getNextStartedActivity().getDataString());
        // The same instant is under 1000 ms after the accepted tap, so nothing starts.
        activity.findViewById(R.id.ivDriverCall).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ivDriverMessage).performClick();
        assertEquals("smsto:+15550100", shadowOf(activity).getNextStartedActivity().getDataString());

        // With the user's chat flag switched to true, the message tap is expected to log a chat
        // request instead of opening an SMS app.
        activity = start(task(101), 101, false, user().replace("enabled\":false", "enabled\":true"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ivDriverMessage).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("FuguConfig", "chat 101 custA-5001 driver7 101 [Customer Support"));
    }
}
