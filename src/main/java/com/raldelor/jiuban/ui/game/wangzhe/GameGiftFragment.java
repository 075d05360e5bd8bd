/*
 * Gift-pack screen with a QQ/WeChat zone switch and two share rows. Opening the view, or picking a
 * zone, asks GameGiftPackLogic for that zone's packs, which arrive through onGiftPack or
 * onGiftPackFail. A share row starts an app share through ShareLogic and records which row was
 * used. onShareSuccess then reports the share for the current zone, and onShareFail warns once.
 */
package com.raldelor.jiuban.ui.game.wangzhe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.GameGiftPack;
import com.raldelor.jiuban.logic.GameGiftPackLogic;
import com.raldelor.jiuban.logic.ShareLogic;
import com.raldelor.jiuban.logic.callback.ShareCallback;
import com.raldelor.jiuban.ui.game.GameGroupCallback;
import com.raldelor.jiuban.widget.GameGiftList;
import com.raldelor.jiuban.widget.GiftPackQQGrid;

public class GameGiftFragment extends ActionBarFragment implements GameGroupCallback.GiftPackResult, ShareCallback {
    TextView tvGameCenterTitle;
    GiftPackQQGrid gridGameCenter;
    Button btnQq;
    Button btnWX;
    LinearLayout llGameCenter;
    GameGiftList glGiftList;
    TextView tvGiftTips;
    RelativeLayout rlShareQq;
    TextView shareQQOverlay;
    RelativeLayout rlShareWx;
    TextView shareWXOverlay;
    LinearLayout llGameShare;
    TextView tvGameShareTitle;
    private GameGiftPackLogic gameGiftPackLogic;
    /**
     * Current zone; it starts as QQ, which is why the QQ button is pre-selected in onCreateView.
     */
    private String zone = GameGiftPackLogic.ZONE_QQ;
    /**
     * Non-null only while a share started from this screen is pending; while it is null, both
     * share callbacks do nothing.
     */
    private String shareChannel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_gift, container, false);
        inject(this, view);
        setTitle(R.string.game_gift_title);
        tvGameCenterTitle.setText(R.string.game_center_title);
        tvGameShareTitle.setText(R.string.game_share_title);
        btnQq.setSelected(true);
        gameGiftPackLogic = getLogic(GameGiftPackLogic.class);
        gameGiftPackLogic.queryGiftPacks(zone);
        return view;
    }

    void onGameCenterClick(View view) {
        // Any view other than btnQq is treated as the WeChat button, and the two selection states
        // use the same comparison so exactly one button looks selected.
        zone = view == btnQq ? GameGiftPackLogic.ZONE_QQ : GameGiftPackLogic.ZONE_WX;
        btnQq.setSelected(view == btnQq);
        btnWX.setSelected(view == btnWX);
        gameGiftPackLogic.queryGiftPacks(zone);
    }

    void onShareBtnClick(View view) {
        shareChannel = view == rlShareQq ? GameGiftPackLogic.ZONE_QQ : GameGiftPackLogic.ZONE_WX;
        getLogic(ShareLogic.class).shareApp(getActivity(), view == rlShareQq ? ShareLogic.CHANNEL_QQ : ShareLogic.CHANNEL_WECHAT);
    }

    @Override
    public void onShareSuccess() {
        // Clearing after reporting means a repeated success callback for the same share is not
        // reported twice.
        if (shareChannel != null) {
            gameGiftPackLogic.reportShare(zone, shareChannel);
            shareChannel = null;
        }
    }

    @Override
    public void onShareFail() {
        if (shareChannel != null) {
            shareChannel = null;
            ToastHelper.toastBottom(getContext(), R.string.share_fail);
        }
    }

    @Override
    public void onGiftPack(GameGiftPack packs) {
        gridGameCenter.setPacks(packs.center);
        glGiftList.setPacks(packs.list);
        // Counts unlocked packs as 1 - locked, which assumes locked is 0 or 1; for example, locked
        // values 0, 1, 0 give 2 unlocked out of 3 in the tip text.
        int unlocked = 0;
        for (GameGiftPack.Pack pack : packs.list) {
            unlocked += 1 - pack.locked;
        }
        tvGiftTips.setText(getString(R.string.game_gift_tips, unlocked, packs.list.size()));
        // A flag of 1 swaps the share prompt for the already-shared label; any other value keeps
        // the prompt.
        shareQQOverlay.setText(packs.qqShared == 1 ? R.string.game_shared : R.string.game_share_qq);
        shareWXOverlay.setText(packs.wxShared == 1 ? R.string.game_shared : R.string.game_share_wx);
    }

    @Override
    public void onGiftPackFail(String msg) {
        // Falls back to the generic load-failure text when the message is null or empty.
        ToastHelper.toastBottom(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
    }
}
