/*
 * One custom field of a task as Gson reads it, Serializable so it can travel inside TaskData in an
 * intent extra. Gson runs the no-argument constructor, so a reply without an images key keeps the
 * empty list instead of null.
 */
package com.mivalio.models.taskdetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An "Image" field holds its images' links. */
public class CustomField implements Serializable {
    private String label, dataType, data, fleetData;
    private boolean show;
    private ArrayList<String> images = new ArrayList<>();

    public String getLabel() { return label; }
    public String getDataType() { return dataType; }
    public String getData() { return data; }
    public String getFleetData() { return fleetData; }
    public boolean isShow() { return show; }
    public List<String> getImages() { return images; }
}
