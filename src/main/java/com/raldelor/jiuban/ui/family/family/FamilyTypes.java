/*
 * Helpers for family types, which are stored as 1-based positions in R.array.family_type_names.
 * join() makes the comma string sent to the server, choose() edits a type list in place through a
 * multi-choice dialog, and show() renders the types as text tags.
 */
package com.raldelor.jiuban.ui.family.family;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;

import java.util.List;

class FamilyTypes {

    static String join(List<Integer> types) {
        // For example, [2, 5] becomes "2,5".
        return TextUtils.join(",", types);
    }

    static void choose(Context context, final List<Integer> types, final Runnable done) {
        String[] names = context.getResources().getStringArray(R.array.family_type_names);
        final boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            // The name at index i belongs to type i + 1.
            checked[i] = types.contains(i + 1);
        }
        new AlertDialog.Builder(context).setTitle(R.string.family_types)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.family_ok, (dialog, which) -> {
                    types.clear();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            types.add(i + 1);
                        }
                    }
                    done.run();
                }).setNegativeButton(R.string.family_cancel, null).show();
    }

    static void show(LinearLayout layout, List<Integer> types) {
        String[] names = layout.getResources().getStringArray(R.array.family_type_names);
        layout.removeAllViews();
        for (Integer type : types) {
            TextView tag = new TextView(layout.getContext());
            // Each type must be between 1 and the number of names, or the lookup falls outside the
            // array.
            tag.setText(names[type - 1] + " ");
            layout.addView(tag);
        }
    }
}
