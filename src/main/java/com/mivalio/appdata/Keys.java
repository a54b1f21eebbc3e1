package com.mivalio.appdata;

public interface Keys {
    String ACCESS_TOKEN = "access_token";
    String SERVER_URL = "server_url";
    /** The user's data as JSON, an intent extra. */
    String USER_DATA = "user_data";

    interface MetaDataKeys {
    }
}
