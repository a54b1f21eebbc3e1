package com.mivalio.models.taskdetails;

import java.io.Serializable;

/**
 * One entry of a task's history: an assignment ("task_assignment") or a state change ("state_changed").
 */
public class TaskHistory implements Serializable {
    private String type, description, creationDatetime;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }
}
