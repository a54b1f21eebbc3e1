/*
 * Shows an image custom field as one TextView: the label and a colon first, then each image link
 * on its own line. An empty list leaves only the label line.
 */
package com.mivalio.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivalio.models.taskdetails.CustomField;

public class TaskDetailsCustomFieldImage {
    private final Context context;

    public TaskDetailsCustomFieldImage(Context context) {
        this.context = context;
    }

    public View renderImages(CustomField field) {
        TextView row = new TextView(context);
        row.setText(field.getLabel() + ":\n" + TextUtils.join("\n", field.getImages()));
        return row;
    }
}
