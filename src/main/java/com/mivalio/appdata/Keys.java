package com.mivalio.appdata;

/**
 * Keys of the preferences and intent extras that the app shares with its caller.
 */
public interface Keys {
    /** Preference: the access token that sign-in saved. */
    String ACCESS_TOKEN = "access_token";
    /** Preference: the task server's address, in place of the server_url setting. */
    String SERVER_URL = "server_url";
    /** Intent extra: the signed-in user's data, as the server's JSON. */
    String USER_DATA = "user_data";

    interface MetaDataKeys {
    }
}
