/*
 * Shows one history entry as a TextView with its description on the first line and its creation
 * time on the second; a null part prints as the text "null".
 */
package com.mivalio.customviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivalio.models.taskdetails.TaskHistory;

public class TaskHistoryCustomView {
    private final Context context;

    public TaskHistoryCustomView(Context context) {
        this.context = context;
    }

    public View render(TaskHistory history) {
        TextView row = new TextView(context);
        row.setText(history.getDescription() + "\n" + history.getCreationDatetime());
        return row;
    }
}
