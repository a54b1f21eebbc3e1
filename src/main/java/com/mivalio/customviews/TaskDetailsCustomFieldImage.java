package com.mivalio.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.mivalio.models.taskdetails.CustomField;

/**
 * The row of an image field: its label and a link to each of its images.
 */
public class TaskDetailsCustomFieldImage {
    private final Context context;

    public TaskDetailsCustomFieldImage(Context context) {
        this.context = context;
    }

    public View renderImages(CustomField field) {
        TextView row = new TextView(context);
        row.setAutoLinkMask(Linkify.WEB_URLS);
        row.setText(field.getLabel().replace('_', ' ') + ":\n" + TextUtils.join("\n", field.getImages()));
        return row;
    }
}
