/*
 * Parses every server reply with one shared Gson that maps snake_case keys to camel-case fields,
 * e.g. job_pickup_datetime to jobPickupDatetime. data stays raw JSON until toResponseModel
 * converts it to the type the caller names.
 */
package com.mivalio.models;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/** The server's envelope: a status (200 for success), a message and the data. */
public class BaseModel {
    public static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private int status;
    private String message;
    private JsonElement data;

    public int getStatus() { return status; }
    public String getMessage() { return message; }

    public <T> T toResponseModel(Class<T> type) {
        return GSON.fromJson(data, type);
    }
}
