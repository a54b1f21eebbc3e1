/*
 * Shows one custom field as a plain TextView reading label, colon and value. Utils.assign puts "-"
 * for a null or empty value, so label Gate_code with data 4471 reads "Gate_code: 4471".
 */
package com.mivalio.customviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivalio.models.UserData;
import com.mivalio.models.taskdetails.CustomField;
import com.mivalio.utility.Utils;

public class TaskDetailsCustomField {
    private final Context context;

    public TaskDetailsCustomField(Context context, UserData userData) {
        this.context = context;
    }

    public View render(CustomField field) {
        TextView row = new TextView(context);
        row.setText(field.getLabel() + ": " + Utils.assign(field.getData()));
        return row;
    }
}
