package com.mivalio.models;

import java.util.List;

/**
 * The signed-in user's data, as sign-in hands it over.
 */
public class UserData {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<FormSettings> formSettings;
        private String callFleetAs, callFleetAsPlural, callTaskAs;
        private boolean isFuguChatEnabled;

        public List<FormSettings> getFormSettings() {
            return formSettings;
        }

        public String getCallFleetAs() {
            return callFleetAs;
        }

        public String getCallFleetAsPlural() {
            return callFleetAsPlural;
        }

        public String getCallTaskAs() {
            return callTaskAs;
        }

        public boolean isFuguChatEnabled() {
            return isFuguChatEnabled;
        }
    }

    public static class FormSettings {
        /** Minutes ahead of its creation from which an unassigned task counts as scheduled. */
        private int scheduleOffsetTime;

        public int getScheduleOffsetTime() {
            return scheduleOffsetTime;
        }
    }
}
