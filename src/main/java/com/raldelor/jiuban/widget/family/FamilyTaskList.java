/*
 * Lists a family's tasks as lines of name, progress over target, and a done or to-do label. Only
 * unfinished tasks respond to taps by reporting the task.
 */
package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.List;

public class FamilyTaskList extends FamilyLineList {
    private OnTaskClickListener listener;

    public interface OnTaskClickListener {
        void onTaskClick(FamilyInfo.Task task);
    }

    public FamilyTaskList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public void setTasks(List<FamilyInfo.Task> tasks) {
        removeAllViews();
        for (final FamilyInfo.Task task : tasks) {
            // A task counts as done once progress reaches or passes its target: 5/5 and 6/5 are
            // done, 3/5 is not.
            boolean done = task.getProgress() >= task.getTarget();
            addLine(task.getName() + "  " + task.getProgress() + "/" + task.getTarget() + "  "
                    + getResources().getString(done ? R.string.family_task_done : R.string.family_task_todo),
                    done ? null : v -> listener.onTaskClick(task));
        }
    }
}
