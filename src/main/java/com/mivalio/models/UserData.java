/*
 * Holds the user's settings as Gson reads them from the intent's JSON. data wraps the form
 * settings, the words used for drivers and tasks, and the chat flag; there are no setters.
 */
package com.mivalio.models;

import java.util.List;

public class UserData {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private List<FormSettings> formSettings;
        private String callFleetAs, callTaskAs;
        private boolean isFuguChatEnabled;

        public List<FormSettings> getFormSettings() { return formSettings; }
        public String getCallFleetAs() { return callFleetAs; }
        public String getCallTaskAs() { return callTaskAs; }
        public boolean isFuguChatEnabled() { return isFuguChatEnabled; }
    }

    public static class FormSettings {
        private int scheduleOffsetTime;

        public int getScheduleOffsetTime() { return scheduleOffsetTime; }
    }
}
