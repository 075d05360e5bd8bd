/*
 * A horizontal row of share targets that opens under the room's share checkbox. A tap first
 * unchecks cb_share, then shares the room through ShareLogic on the chosen channel or opens the
 * invite-friends screen. The three share channels need the view's context to be an Activity.
 */
package com.raldelor.jiuban.ui.room;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.ShareLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class SharePanelView extends LinearLayout implements View.OnClickListener {

    public SharePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.room_bottom_bg);
        LayoutInflater.from(context).inflate(R.layout.view_share_panel, this);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        findViewById(R.id.tv_invite_friends).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((CheckBox) getRootView().findViewById(R.id.cb_share)).setChecked(false);
        ShareLogic shareLogic = AppLogic.INSTANCE.getLogic(ShareLogic.class);
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                // The cast needs an Activity context, and so does each channel below.
                shareLogic.shareRoom((Activity) getContext(), ShareLogic.CHANNEL_WECHAT);
                break;
            case R.id.tv_share_qq:
                shareLogic.shareRoom((Activity) getContext(), ShareLogic.CHANNEL_QQ);
                break;
            case R.id.tv_share_weibo:
                shareLogic.shareRoom((Activity) getContext(), ShareLogic.CHANNEL_WEIBO);
                break;
            case R.id.tv_invite_friends:
                // Invite friends opens a screen instead of sharing through ShareLogic.
                UIHelper.startInviteFriendsActivity(getContext());
                break;
        }
    }
}
