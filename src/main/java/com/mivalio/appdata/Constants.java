/*
 * Maps the server's integer codes for task types and statuses onto enums, and each status also
 * carries a string and a colour resource. Both lookups scan values() in order and give null for a
 * code with no entry.
 */
package com.mivalio.appdata;

import com.mivalio.R;

public class Constants {

    public enum TaskType {
        PICK_UP(0), DELIVERY(1), APPOINTMENT(2), MOBILE_WORKFORCE(3);

        public final int value;

        TaskType(int value) {
            this.value = value;
        }

        /**
         * The Integer argument is unboxed for the comparison, so a null argument throws
         * NullPointerException.
         */
        public static TaskType getTaskByValue(Integer value) {
            for (TaskType type : values())
                if (type.value == value)
                    return type;
            return null;
        }
    }

    public enum TaskStatus {
        UNASSIGNED(0, R.string.status_unassigned, R.color.status_unassigned),
        ASSIGNED(1, R.string.status_assigned, R.color.status_assigned),
        SUCCESSFUL(2, R.string.status_successful, R.color.status_successful),
        CANCELED(3, R.string.status_canceled, R.color.status_canceled),
        /**
         * Codes are not consecutive: SCHEDULED is 15, following CANCELED at 3.
         */
        SCHEDULED(15, R.string.status_scheduled, R.color.status_scheduled);

        public final int value;
        public final int passiveResourceId;
        private final int colorRes;

        TaskStatus(int value, int passiveResourceId, int colorRes) {
            this.value = value;
            this.passiveResourceId = passiveResourceId;
            this.colorRes = colorRes;
        }

        /** The same in every vertical. */
        public static TaskStatus getTaskStatusByValue(int status, int vertical) {
            for (TaskStatus taskStatus : values())
                if (taskStatus.value == status)
                    return taskStatus;
            return null;
        }

        public static int getColorRes(int status) {
            // A code with no entry, such as 4, makes the lookup return null and this line throw
            // NullPointerException.
            return getTaskStatusByValue(status, 0).colorRes;
        }
    }
}
