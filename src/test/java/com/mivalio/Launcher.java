package com.mivalio;

import static com.mivalio.TaskDetailsActivityTest.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app outside the plain test run: the server stand-in, then the delivery of -Djob=ID. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer server = signIn("demo-token-1");
        Activity activity = start(null, Integer.getInteger("job"), true, user());
        waitFor(() -> !ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        server.stop(0);
        System.out.println("Screen:\n" + screen(activity).replace(" | ", "\n"));
    }
}
