/*
 * Shows one delivery task's details: driver, customer, address, times, status, history, custom
 * fields and fare. The task arrives either serialized in the arguments or, in delivery mode, from
 * a job-details request whose first result replaces currentTask. onCreateView reads the arguments
 * before init builds the views, and every path that changes currentTask ends in render, which
 * fills all views from it. Render needs the views from init and does nothing while currentTask is
 * null. The call and message icons reach the driver by dialer, in-app chat or a messaging app.
 */
package com.mivalio.fragments;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fugu.FuguConfig;
import com.mivalio.R;
import com.mivalio.activity.TaskDetailsActivity;
import com.mivalio.appdata.Constants;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.Keys;
import com.mivalio.customviews.TaskDetailsCustomField;
import com.mivalio.customviews.TaskDetailsCustomFieldImage;
import com.mivalio.customviews.TaskHistoryCustomView;
import com.mivalio.fragment.BaseFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.taskdetails.CustomField;
import com.mivalio.models.taskdetails.FleetMovement;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.taskdetails.TaskDetails;
import com.mivalio.models.taskdetails.TaskHistory;
import com.mivalio.retrofit2.APIError;
import com.mivalio.retrofit2.CommonParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.retrofit2.RestClient;
import com.mivalio.utility.DateUtils;
import com.mivalio.utility.UIManager;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosted by TaskDetailsActivity; the casts of getActivity() fail with any other host.
 * Keys.MetaDataKeys is implemented only for its constants.
 */
public class TaskDetailsFragment extends BaseFragment implements View.OnClickListener, Keys.MetaDataKeys {
    private TaskDetailsActivity activity;
    private CardView cvTaskHistory;
    private TextView tvTaskId, tvTaskStatus, tvCustomerName, tvAddress, tvDateTime, tvContact, tvEmail, tvNotes, tvDriver, hintEmail, hintCustomerName, hintNote;
    private TextView tvFareText, tvFareValue, tvViewReceipt, tvDriverNotes, tvDriverNameText;
    private LinearLayout llCustomFields, llTaskHistory, llCallButtons;
    /**
     * The task on screen, replaced whole by the arguments, either updateFragment overload or a
     * successful fetch; every view is derived from it in render.
     */
    private TaskData currentTask;
    /**
     * True only when the arguments came with is_delivery set; render then hides the customer name
     * and email rows and their hints.
     */
    private boolean isDelivery;
    private ImageView ivDriverCall, ivDriverMessage;
    /**
     * Set only after a successful fetch, so getPath returns fleet movement only for server-loaded
     * tasks, not for one passed in the arguments or updateFragment(TaskData).
     */
    boolean isDataInCurrentTask = false;


    /**
     * Runs in onCreateView before init, so in non-delivery mode render in init already sees the
     * task. In delivery mode currentTask stays null until the reply, so the first render returns
     * early.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getBoolean("is_delivery")) {
                isDelivery = true;
                // Assigned before the request because getTaskDetails reads the access token and
                // REST client through activity.
                activity = (TaskDetailsActivity) getActivity();
                getTaskDetails(bundle.getInt("job_id"), bundle.getInt("vendor_id"));
            } else
                currentTask = (TaskData) bundle.getSerializable(TaskData.class.getName());
        }
    }

    /**
     * Both the task and the ids are stored, but readBundle uses the ids only when isDelivery is
     * true and the task only when it is false; the keys must match those read there.
     */
    public static TaskDetailsFragment newInstance(TaskData task, int vendorId, int jobId, boolean isDelivery) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TaskData.class.getName(), task);
        bundle.putInt("vendor_id", vendorId);
        bundle.putInt("job_id", jobId);
        bundle.putBoolean("is_delivery", isDelivery);
        TaskDetailsFragment taskDetailsFragment = new TaskDetailsFragment();
        taskDetailsFragment.setArguments(bundle);
        return taskDetailsFragment;
    }

    /**
     * Call only after onCreateView, since render writes to the views that init looks up.
     */
    public void updateFragment(TaskData taskData) {
        currentTask = taskData;
        render();
    }


    /**
     * Nothing changes on screen until the request succeeds; on failure the current task stays
     * displayed.
     */
    public void updateFragment(int jobId, int vendorId) {
        activity = (TaskDetailsActivity) getActivity();
        getTaskDetails(jobId, vendorId);
    }


    /**
     * Sends device type, access token, vendor id and job id as request parameters; success stores
     * the first returned task and renders, failure only logs an analytics event.
     */
    public void getTaskDetails(int jobId, int vendorId) {
        CommonParams commonParams = new CommonParams.Builder().add("app_device_type", Dependencies.getDeviceType())
                .add("access_token", Dependencies.getAccessToken(activity)).add("vendor_id", vendorId)
                .add("job_id", jobId)
                .build();
        RestClient.getApiInterface(activity).getJobDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, false, false) {
                    @Override
                    public void success(BaseModel response) {
                        TaskDetails taskDetails = new TaskDetails();

                        try {
                            // A reply that cannot be converted throws here; the catch leaves
                            // taskDetails' data unset, which the check below turns into a failure.
                            TaskData[] tasks = response.toResponseModel(TaskData[].class);

                            // Copies the array into an ArrayList so taskDetails holds a resizable
                            // list.
                            List<TaskData> taskData = new ArrayList<>(Arrays.asList(tasks));
                            taskDetails.setData(taskData);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // A reply that can't be read or holds no task is handled as a failure.
                        if (taskDetails.getData() == null || taskDetails.getData().isEmpty()) {
                            failure(new APIError(response.getStatus(), response.getMessage()));
                            return;
                        }

                        // Only the first task is shown; any further tasks in the reply are
                        // ignored.
                        currentTask = taskDetails.getData().get(0);
                        isDataInCurrentTask = true;
                        // Render comes after isDataInCurrentTask is set, so getPath sees the new
                        // movement as soon as the view shows the task.
                        render();
                        Bundle params = new Bundle();
                        params.putString("item_id", "api_success");
                        Dependencies.mFirebaseAnalytics.logEvent("api_success", params);
                    }

                    @Override
                    public void failure(APIError error) {
                        Bundle params = new Bundle();
                        params.putString("item_id", "api_failure");
                        Dependencies.mFirebaseAnalytics.logEvent("api_failure", params);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_task_details, container, false);
        readBundle(getArguments());
        init(rootView);
        return rootView;
    }

    /*Initialise all views*/
    private void init(ViewGroup rootView) {
        // Assigned again here because non-delivery mode never sets activity in readBundle, and the
        // label code below needs it.
        activity = (TaskDetailsActivity) getActivity();
        cvTaskHistory = (CardView) rootView.findViewById(R.id.cvTaskHistory);
        tvFareText = (TextView) rootView.findViewById(R.id.tvFareText);
        tvFareValue = (TextView) rootView.findViewById(R.id.tvFareValue);
        tvViewReceipt = (TextView) rootView.findViewById(R.id.tvViewReceipt);
        tvDriverNameText = (TextView) rootView.findViewById(R.id.tvDriverNameText);
        // The driver label follows the app package: healthcare builds say doctor, ecommerce builds
        // say agent, and others put the configured fleet name in place of the English driver word
        // in the localized label.
        if (UIManager.packageName.contains("healthcare"))
            tvDriverNameText.setText(R.string.doctor);
        else if (UIManager.packageName.contains("ecommerce"))
            tvDriverNameText.setText(R.string.agent);
        else {
            String fleetName = getString(R.string.Driver).replace(getString(R.string.driver_en), Utils.callFleetAs(activity, activity.userData, true, true));
            tvDriverNameText.setText(fleetName);
        }

        tvDriver = (TextView) rootView.findViewById(R.id.tvDriverName);
        tvDriverNotes = (TextView) rootView.findViewById(R.id.tvDriverNotes);
        TextView tvTaskIdText = (TextView) rootView.findViewById(R.id.tvTaskIdText);
        tvTaskId = (TextView) rootView.findViewById(R.id.tvTaskId);
        // Builds the task-id label upper-cased in the current locale, then replaces the
        // upper-cased English task word with the activity's own name for tasks.
        String taskIdText = getString(R.string.task).toUpperCase(getResources().getConfiguration().locale) + " " + getString(R.string.id);
        tvTaskIdText.setText(taskIdText.replace(getString(R.string.task_en).toUpperCase(getResources().getConfiguration().locale), activity.getCallTaskAs(true)));
        tvCustomerName = (TextView) rootView.findViewById(R.id.tvCustomerName);
        hintCustomerName = (TextView) rootView.findViewById(R.id.hintName);
        tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
        tvDateTime = (TextView) rootView.findViewById(R.id.tvDateTime);
        tvContact = (TextView) rootView.findViewById(R.id.tvContact);
        tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
        hintEmail = (TextView) rootView.findViewById(R.id.hintEmail);
        tvNotes = (TextView) rootView.findViewById(R.id.tvNotes);
        hintNote = (TextView) rootView.findViewById(R.id.hintNotes);
        llCustomFields = (LinearLayout) rootView.findViewById(R.id.llCustomFields);
        llTaskHistory = (LinearLayout) rootView.findViewById(R.id.llTaskHistory);
        llCallButtons = (LinearLayout) rootView.findViewById(R.id.llCallButtons);
        ivDriverCall = (ImageView) rootView.findViewById(R.id.ivDriverCall);
        ivDriverMessage = (ImageView) rootView.findViewById(R.id.ivDriverMessage);
        tvTaskStatus = (TextView) rootView.findViewById(R.id.tvTaskStatus);

        Utils.setOnClickListener(this, tvViewReceipt, ivDriverCall, ivDriverMessage);
        // The receipt link starts hidden; setFareValues also hides it when no fare is shown.
        Utils.setVisibility(View.GONE, tvViewReceipt);
        // Renders right away for a task from the arguments; in delivery mode currentTask is still
        // null here, so this returns at once.
        render();
    }


    private void render() {
        if (currentTask == null)
            return;
        // A missing fleet name shows as a dash so the row never appears blank.
        if (currentTask.getFleetName() == null)
            tvDriver.setText("-");
        else
            tvDriver.setText(currentTask.getFleetName());

        // Driver notes are hidden when empty and shown again when a later task has notes.
        tvDriverNotes.setVisibility(!currentTask.getFleetNotes().isEmpty() ? View.VISIBLE : View.GONE);
        if (!currentTask.getFleetNotes().isEmpty())
            tvDriverNotes.setText(currentTask.getFleetNotes());

        llCallButtons.setVisibility(currentTask.isCallBtnEnabled() ? View.VISIBLE : View.GONE);

        // Shows the job id after the hash-sign string.
        tvTaskId.setText(getString(R.string.hash_sign) + currentTask.getJobId());

        tvCustomerName.setText(currentTask.getCustomerUsername().isEmpty() ? "-" : currentTask.getCustomerUsername());

        if (isDelivery) {
            hintCustomerName.setVisibility(View.GONE);
            tvCustomerName.setVisibility(View.GONE);
        }

        tvAddress.setText(currentTask.getJobAddress());

        String dateTime;
        // Appointment and mobile-workforce tasks show a pickup-to-delivery range. If formatting
        // the delivery time throws, the catch shows just the pickup time.
        if (Constants.TaskType.getTaskByValue(currentTask.getJobType()) == Constants.TaskType.APPOINTMENT ||
                Constants.TaskType.getTaskByValue(currentTask.getJobType()) == Constants.TaskType.MOBILE_WORKFORCE) {

            try {
                dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobPickupDatetime(), "dd MMM, yyyy, hh:mm aa") + " - " +
                        DateUtils.getInstance().parseDateAs(currentTask.getJobDeliveryDatetime(), "dd MMM, yyyy, hh:mm aa");
            } catch (Exception e) {
                e.printStackTrace();
                dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobPickupDatetime(), "dd MMM, yyyy, hh:mm aa");
            }

        } else if (currentTask.getJobType().intValue() == Constants.TaskType.PICK_UP.value) {
            dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobPickupDatetime(), "dd MMM, yyyy, hh:mm aa");
        } else {
            dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobDeliveryDatetime(), "dd MMM, yyyy, hh:mm aa");
        }
        tvDateTime.setText(dateTime);
        tvEmail.setText(Utils.assign(currentTask.getCustomerEmail().isEmpty() ? "-" : currentTask.getCustomerEmail()));
        if (isDelivery) {
            hintEmail.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
        }
        // A phone of "0" is treated like an empty one and shown as a dash.
        tvContact.setText((currentTask.getCustomerPhone().isEmpty() || currentTask.getCustomerPhone().equalsIgnoreCase("0")) ? "-" :
                currentTask.getCustomerPhone());

        if (currentTask.getTaskHistory().size() > 0) {
            // When there is history and Utils.isShowScheduledStatus approves, the Scheduled
            // label replaces the job's own status. Without history, the job status is always used.
            if (Utils.isShowScheduledStatus(activity, currentTask.isJobUnassigned(), currentTask.getTaskHistory().get(0).getCreationDatetime(),
                    currentTask.getJobPickupDatetime(), activity.userData.getData().getFormSettings().get(0).getScheduleOffsetTime(), currentTask.getJobVertical())) {
                tvTaskStatus.setText(getString(Constants.TaskStatus.getTaskStatusByValue(Constants.TaskStatus.SCHEDULED.value, currentTask.getJobVertical().intValue()).passiveResourceId));
            } else {
                tvTaskStatus.setText(getString(Constants.TaskStatus.getTaskStatusByValue(currentTask.getJobStatus(), currentTask.getJobVertical().intValue()).passiveResourceId));
            }
        } else {
            tvTaskStatus.setText(getString(Constants.TaskStatus.getTaskStatusByValue(currentTask.getJobStatus(), currentTask.getJobVertical().intValue()).passiveResourceId));
        }


        // When the notes are empty, the text and its hint are hidden; a later task with notes shows them again.
        if (currentTask.getJobDescription() != null && !currentTask.getJobDescription().isEmpty()) {
            tvNotes.setText(currentTask.getJobDescription());
            Utils.setVisibility(View.VISIBLE, tvNotes, hintNote);
        } else {
            tvNotes.setVisibility(View.GONE);
            hintNote.setVisibility(View.GONE);
        }

        // The badge colour comes from the job status, even when the label shows Scheduled.
        tvTaskStatus.setBackground(getTaskStatusDrawable(Constants.TaskStatus.getColorRes(currentTask.getJobStatus())));
        // History, custom fields and fare are rebuilt on every render, so each method clears or
        // resets its own views.
        renderTaskHistory();
        renderCustomFields(currentTask.getFields().getCustomField());
        setFareValues(currentTask.getFields().getCustomField());
    }

    /**
     * Builds a status badge: a rectangle with 3 dp corners filled with the given colour resource.
     * From API 23 the two-argument Resources.getColor is used; older versions go through
     * ContextCompat.getColor.
     */
    private Drawable getTaskStatusDrawable(int drawableRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.convertDpToPixels(activity, 3));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setColor(activity.getResources().getColor(drawableRes, null));
        } else {
            drawable.setColor(ContextCompat.getColor(activity, drawableRes));
        }
        return drawable;
    }


    /**
     * Returns a new empty list when the task was not fetched here, so callers get a list either
     * way.
     */
    public List<FleetMovement> getPath() {
        if (isDataInCurrentTask) {
            return currentTask.getFleetMovement();
        }
        return new ArrayList<>();
    }

    /*Render task history views based on task history*/
    private void renderTaskHistory() {
        // Cleared first because render runs again for each task update and would otherwise pile up
        // entries.
        llTaskHistory.removeAllViews();
        for (TaskHistory taskHistory : currentTask.getTaskHistory()) {
            // Assignment entries are always listed. State changes whose description contains the
            // localized created or modified text are dropped, so a history holding only a creation
            // entry leaves no rows and hides the card.
            if (taskHistory.getType().equals("task_assignment")) {
                TaskHistoryCustomView assignedCV = new TaskHistoryCustomView(activity);
                llTaskHistory.addView(assignedCV.render(taskHistory));
            }
            if (taskHistory.getType().equals("state_changed")) {
                if (!taskHistory.getDescription().contains(activity.getString(R.string.created)) && !taskHistory.getDescription().contains(activity.getString(R.string.modified))) {
                    TaskHistoryCustomView taskHistoryCV = new TaskHistoryCustomView(activity);
                    llTaskHistory.addView(taskHistoryCV.render(taskHistory));
                }
            }
        }


        if (llTaskHistory.getChildCount() == 0) {
            cvTaskHistory.setVisibility(View.GONE);
        } else {
            cvTaskHistory.setVisibility(View.VISIBLE);
        }

    }

    /*Render all custom fields in tasks */
    private void renderCustomFields(List<CustomField> customFields) {
        // Cleared before adding so a second render does not list fields twice.
        llCustomFields.removeAllViews();
        for (CustomField customField : customFields) {
            // Fields whose isShow is false are skipped entirely.
            if (customField.isShow()) {
                View view = null;
                // Every listed non-image type shares the generic field view; any other data type
                // leaves view null and adds nothing.
                switch (customField.getDataType()) {
                    case "Checkbox":
                    case "URL":
                    case "Barcode":
                    case "Text":
                    case "Email":
                    case "Number":
                    case "Telephone":
                    case "Date":
                    case "Date-Time":
                    case "Datetime-Future":
                    case "Datetime-Past":
                    case "Date-Future":
                    case "Date-Past":
                    case "Date-Today":
                    case "Dropdown":
                        TaskDetailsCustomField taskDetailsCustomField = new TaskDetailsCustomField(activity, activity.userData);
                        view = taskDetailsCustomField.render(customField);
                        break;
                    case "Image":
                        TaskDetailsCustomFieldImage taskDetailsCustomFieldImage = new TaskDetailsCustomFieldImage(activity);
                        view = taskDetailsCustomFieldImage.renderImages(customField);
                        break;
                }
                // The Amount_to_be_paid field is never listed on its own, because setFareValues
                // adds its fleet value to the shown total.
                if ((view != null) && !(customField.getLabel().equals("Amount_to_be_paid"))) {
                    llCustomFields.addView(view);
                }
            }
        }

    }


    /*Set task completion values */
    private void setFareValues(List<CustomField> customFields) {
        // amountToBePaid starts as null rather than empty, so only a field with fleet data
        // triggers the sum below.
        String totalFare = "", currencySymbol = "", amountToBePaid = null;
        for (CustomField customField : customFields) {
            // Matching is case-insensitive for totalFare and currencySymbol but exact for
            // Amount_to_be_paid; with repeated labels the last match wins.
            if (customField.getLabel().equalsIgnoreCase("totalFare")) {
                totalFare = customField.getData();
            } else if (customField.getLabel().equals("Amount_to_be_paid")) {
                if (customField.getFleetData() != null) {
                    // The fleet amount is added to totalFare after the loop, so either may come
                    // first. For example, "100" plus "20" gives "120.0" and "100" plus "20.5" gives
                    // "120.5".
                    amountToBePaid = customField.getFleetData();
                }
            } else if (customField.getLabel().equalsIgnoreCase("currencySymbol")) {
                // The symbol carries a trailing space, so "$" with a total of "120.0" shows as "$
                // 120.0".
                currencySymbol = customField.getData() + " ";
            }
        }
        // Without a totalFare the amount to be paid is ignored, and the fare rows stay hidden.
        if (amountToBePaid != null && !totalFare.isEmpty())
            totalFare = String.valueOf(Float.valueOf(totalFare) + Float.valueOf(amountToBePaid));
        // The fare shows only for successful or canceled tasks with a non-empty total; otherwise
        // the fare label, value and receipt link are all hidden.
        boolean isVisible = (currentTask.isTaskSuccessful() || currentTask.isTaskCanceled()) && !totalFare.isEmpty();
        if (isVisible) {
            Utils.setVisibility(View.VISIBLE, tvFareText, tvFareValue);
            tvFareValue.setText(currencySymbol + totalFare);
        } else {
            Utils.setVisibility(View.GONE, tvFareText, tvFareValue, tvViewReceipt);
        }
    }


    @Override
    public void onClick(View view) {
        // When Utils.preventMultipleClicks returns false the click is dropped.
        if (!Utils.preventMultipleClicks())
            return;
        switch (view.getId()) {
            case R.id.tvViewReceipt:

                break;
            case R.id.ivDriverCall:
                // Dials the driver's phone stored on the current task.
                Utils.openCallDialer(getActivity(), currentTask.getFleetPhone());
                break;
            case R.id.ivDriverMessage:
                // With in-app chat enabled, opens a peer chat keyed by job, order and fleet ids.
                // For job 42, order 7 and fleet 3 that gives "42", "cust7", "driver3" and "42".
                // Otherwise the fleet phone goes to the messaging app.
                if (UIManager.isFuguChatEnabled()) {
                    ArrayList<String> tags = new ArrayList<>();
                    tags.add("Customer Support");
                    tags.add("Tookan");
                    FuguConfig.getInstance().showPeerChat("" + currentTask.getJobId(), "cust" + currentTask.getOrderId(), "driver" + currentTask.getFleetId(), String.valueOf(currentTask.getJobId()), tags);
                } else
                    Utils.openMessagingApplication(getActivity(), currentTask.getFleetPhone());

                break;
        }
    }
}
