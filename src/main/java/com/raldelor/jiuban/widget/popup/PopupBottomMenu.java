/*
 * Shows a menu's items as a full-width list of text rows at the bottom of the anchor's window. A
 * platform PopupMenu supplies the Menu instance that inflate fills. show builds the rows and opens
 * the popup, and a row tap closes the popup before reporting the item. dismiss closes the popup
 * from the latest show.
 */
package com.raldelor.jiuban.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldelor.jiuban.R;

public class PopupBottomMenu {
    private final Context mContext;
    private final View mAnchor;
    private final Menu mMenu;
    private PopupWindow mPopup;
    private OnMenuItemClickListener mItemClickListener;
    private OnDismissListener mDismissListener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public interface OnDismissListener {
        void onDismiss(PopupBottomMenu menu);
    }

    public PopupBottomMenu(Context context, View anchor) {
        mContext = context;
        mAnchor = anchor;
        // The PopupMenu itself is never shown; it only supplies a Menu object that items can be
        // inflated into.
        mMenu = new PopupMenu(context, anchor).getMenu();
    }

    public void inflate(int menuRes) {
        new MenuInflater(mContext).inflate(menuRes, mMenu);
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void show() {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            // Hidden items are skipped, so they take no row.
            if (!item.isVisible()) {
                continue;
            }
            TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_popup_menu, list, false);
            row.setText(item.getTitle());
            row.setOnClickListener(v -> {
                // Closing first means the dismiss listener runs before the item listener, because
                // PopupWindow calls its own dismiss callback from within dismiss.
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onMenuItemClick(item);
                }
            });
            list.addView(row);
        }
        // Focusable set to true lets the popup take focus, so back and outside touches close it.
        mPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background lets the popup's own rows draw the look while still giving
        // PopupWindow a background to handle outside touches.
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOnDismissListener(() -> {
            if (mDismissListener != null) {
                mDismissListener.onDismiss(PopupBottomMenu.this);
            }
        });
        // The anchor only supplies the window to attach to; gravity BOTTOM with zero offsets pins
        // the list to the bottom edge.
        mPopup.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }
}
