/*
 * A popup panel that shows one room user's avatar, nickname and ID above a four-column grid of
 * action buttons. show(UserInfo) fills the header, resets the heart toggle, rebuilds the menu list
 * and makes the panel visible. The inline adapter draws each menu entry as a text cell, and a
 * click on a cell goes to onMenuClick, which hides the panel and acts on the entry. Every action
 * targets mUser, which only show sets, so show must run before any menu click.
 */
package com.raldelor.jiuban.ui.room;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.RelationLogic;
import com.raldelor.jiuban.ui.dialog.ReportDialog;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.CircleAvatarImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public class ProfilePanelView extends FrameLayout {
    CircleAvatarImageView avatar;
    TextView tvProfileTitle;
    TextView tvCharmContent;
    ImageView ivHeart;
    TextView tvSelectHeart;
    LinearLayout llHeart;
    RecyclerView rvMenuGrid;
    RelativeLayout rlBg;
    LinearLayout llProFile;

    /**
     * String resource IDs that serve as both the button labels and the action keys. Their order
     * here is the order of the grid.
     */
    private static final int[] MENU = {R.string.room_menu_follow, R.string.room_menu_private_message,
            R.string.room_menu_see_space_info, R.string.room_menu_report};

    private UserInfo mUser;
    /**
     * The subset of MENU that is shown now. The adapter reads this list directly, so any change to
     * it must be followed by notifyDataSetChanged.
     */
    private final List<Integer> mItems = new ArrayList<>();

    public ProfilePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_profile_panel, this);
        ButterKnife.bind(this);
        // Four columns, so the full four-entry menu fits in one row.
        rvMenuGrid.setLayoutManager(new GridLayoutManager(context, 4));
        rvMenuGrid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_menu, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The item is a string resource ID, so one int gives both the cell's label and the
                // key onMenuClick switches on.
                final int item = mItems.get(position);
                ((TextView) holder.itemView).setText(item);
                holder.itemView.setOnClickListener(v -> {
                    onMenuClick(item);
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
    }

    public void show(UserInfo user) {
        mUser = user;
        avatar.setImageURI(user.getAvatar());
        tvProfileTitle.setText(user.getNick());
        tvCharmContent.setText("ID：" + user.getUserID());
        tvSelectHeart.setText(R.string.profile_heart);
        llHeart.setSelected(false);
        // Compares the shown user's ID with the logged-in session user's ID.
        boolean self = user.getUserID() == SessionManager.getInstance().getSession().getUser().getUserID();
        mItems.clear();
        for (int item : MENU) {
            // On your own profile only the space-info entry is kept. Another user gets all 4
            // entries; you get 1.
            if (!self || item == R.string.room_menu_see_space_info) {
                mItems.add(item);
            }
        }
        // Without this the grid keeps drawing the old list, since the adapter is not told when
        // mItems changes.
        rvMenuGrid.getAdapter().notifyDataSetChanged();
        setVisibility(VISIBLE);
    }

    private void onMenuClick(int item) {
        // The panel hides first, whatever the action.
        setVisibility(GONE);
        if (item == R.string.room_menu_follow) {
            AppLogic.INSTANCE.getLogic(RelationLogic.class).follow(mUser.getUserID());
        } else if (item == R.string.room_menu_private_message) {
            NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomPrivateMessage.class).onSetPrivateMessageUser(mUser);
        } else if (item == R.string.room_menu_see_space_info) {
            UIHelper.startProfileActivity(getContext(), mUser.getUserID());
        } else if (item == R.string.room_menu_report) {
            // The view's context must be a FragmentActivity; any other context makes this cast
            // throw ClassCastException.
            ReportDialog.newInstance(mUser.getUserID()).show((FragmentActivity) getContext());
        }
    }

    /**
     * A tap on the heart row flips its selected state and swaps the label to match. A tap on any
     * other view hides the panel.
     */
    void onItemClick(View v) {
        if (v.getId() == R.id.ll_heart) {
            llHeart.setSelected(!llHeart.isSelected());
            tvSelectHeart.setText(llHeart.isSelected() ? R.string.profile_heart_selected : R.string.profile_heart);
        } else {
            setVisibility(GONE);
        }
    }
}
