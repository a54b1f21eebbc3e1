/*
 * One entry of a task's history as Gson reads it, with the creation time kept as the server's
 * text.
 */
package com.mivalio.models.taskdetails;

import java.io.Serializable;

public class TaskHistory implements Serializable {
    private String type, description, creationDatetime;

    public String getType() { return type; }
    public String getDescription() { return description; }
    public String getCreationDatetime() { return creationDatetime; }
}
