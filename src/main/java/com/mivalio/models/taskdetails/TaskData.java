/*
 * The task the details screen shows, filled by Gson from JSON and passed between screens as a
 * Serializable extra. Gson runs the no-argument constructor, so the initializers give empty
 * strings, lists and fields when the JSON omits those keys. The status checks compare jobStatus
 * with Constants.TaskStatus codes.
 */
package com.mivalio.models.taskdetails;

import com.mivalio.appdata.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskData implements Serializable {
    private int jobId, jobStatus, fleetId;
    /**
     * Boxed, so an absent job_type or job_vertical stays null; TaskType.getTaskByValue unboxes its
     * argument and throws on null.
     */
    private Integer jobType, jobVertical;
    private boolean callBtnEnabled;
    /**
     * Of these only fleetNotes defaults to empty; the others stay null when absent.
     */
    private String fleetName, fleetNotes = "", fleetPhone, orderId;
    private String customerUsername = "", customerEmail = "", customerPhone = "";
    private String jobAddress, jobPickupDatetime, jobDeliveryDatetime, jobDescription;
    private ArrayList<TaskHistory> taskHistory = new ArrayList<>();
    private ArrayList<FleetMovement> fleetMovement = new ArrayList<>();
    private Fields fields = new Fields();

    public int getJobId() { return jobId; }
    public int getJobStatus() { return jobStatus; }
    public int getFleetId() { return fleetId; }
    public Integer getJobType() { return jobType; }
    public Integer getJobVertical() { return jobVertical; }
    public boolean isCallBtnEnabled() { return callBtnEnabled; }
    public String getFleetName() { return fleetName; }
    public String getFleetNotes() { return fleetNotes; }
    public String getFleetPhone() { return fleetPhone; }
    public String getOrderId() { return orderId; }
    public String getCustomerUsername() { return customerUsername; }
    public String getCustomerEmail() { return customerEmail; }
    public String getCustomerPhone() { return customerPhone; }
    public String getJobAddress() { return jobAddress; }
    public String getJobPickupDatetime() { return jobPickupDatetime; }
    public String getJobDeliveryDatetime() { return jobDeliveryDatetime; }
    public String getJobDescription() { return jobDescription; }
    /**
     * The getters hand out the held lists themselves, so a caller's changes show in this task.
     */
    public List<TaskHistory> getTaskHistory() { return taskHistory; }
    public List<FleetMovement> getFleetMovement() { return fleetMovement; }
    public Fields getFields() { return fields; }

    public boolean isTaskSuccessful() {
        return jobStatus == Constants.TaskStatus.SUCCESSFUL.value;
    }

    public boolean isTaskCanceled() {
        return jobStatus == Constants.TaskStatus.CANCELED.value;
    }

    /**
     * UNASSIGNED is 0, which is also an int's default, so JSON without job_status counts as
     * unassigned.
     */
    public boolean isJobUnassigned() {
        return jobStatus == Constants.TaskStatus.UNASSIGNED.value;
    }

    public static class Fields implements Serializable {
        private ArrayList<CustomField> customField = new ArrayList<>();

        public List<CustomField> getCustomField() { return customField; }
    }
}
