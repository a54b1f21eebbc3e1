/*
 * Starts the task-details screen. It parses the user's JSON from the intent and publishes it and
 * the package name through UIManager's static fields. It also sets the shared analytics instance
 * in Dependencies. Only on a first creation does it fill the content area with a
 * TaskDetailsFragment built from the intent's extras. getCallTaskAs later reads the task word from
 * that parsed user data.
 */
package com.mivalio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.Keys;
import com.mivalio.fragments.TaskDetailsFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.UserData;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.utility.UIManager;

/** The caller hands in the user's data and newInstance's arguments, under its keys. */
public class TaskDetailsActivity extends Activity {
    public UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userData = BaseModel.GSON.fromJson(getIntent().getStringExtra(Keys.USER_DATA), UserData.class);
        UIManager.packageName = getPackageName();
        UIManager.userData = userData;
        Dependencies.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // After a recreation the fragment manager restores the earlier fragment, so a second one
        // is not built.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            getFragmentManager().beginTransaction().replace(android.R.id.content, TaskDetailsFragment.newInstance(
                    (TaskData) extras.getSerializable(TaskData.class.getName()), extras.getInt("vendor_id"),
                    extras.getInt("job_id"), extras.getBoolean("is_delivery"))).commit();
        }
    }

    public String getCallTaskAs(boolean upperCase) {
        String word = userData.getData().getCallTaskAs();
        return upperCase ? word.toUpperCase(getResources().getConfiguration().locale) : word;
    }
}
