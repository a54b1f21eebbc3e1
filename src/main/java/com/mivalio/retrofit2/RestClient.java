/*
 * Builds a new Retrofit client for ApiInterface on each call. It reads the base URL from default
 * shared preferences and converts replies with BaseModel.GSON, so they get the same snake_case
 * mapping.
 */
package com.mivalio.retrofit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mivalio.R;
import com.mivalio.appdata.Keys;
import com.mivalio.models.BaseModel;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /** The server: Keys.SERVER_URL's address, else the server_url setting. Replies come on the main thread. */
    public static ApiInterface getApiInterface(Context context) {
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(Keys.SERVER_URL, context.getString(R.string.server_url));
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in "/". Posting callbacks to the
        // main looper lets ResponseResolver's handlers update views.
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(BaseModel.GSON))
                .build().create(ApiInterface.class);
    }
}
