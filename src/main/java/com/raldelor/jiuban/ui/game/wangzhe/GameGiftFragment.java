package com.raldelor.jiuban.ui.game.wangzhe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.ShareLogic;
import com.raldelor.jiuban.widget.GameGiftList;
import com.raldelor.jiuban.widget.GiftPackQQGrid;

/**
 * The game's gift packs; the QQ and WeChat buttons share the app to get them.
 */
public class GameGiftFragment extends ActionBarFragment {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_gift, container, false);
        inject(this, view);
        return view;
    }

    void onGameCenterClick(View view) {
        onShareBtnClick(view);
    }

    void onShareBtnClick(View view) {
        boolean qq = view.getId() == R.id.btn_qq || view.getId() == R.id.rl_share_qq;
        getLogic(ShareLogic.class).shareApp(getActivity(), qq ? ShareLogic.CHANNEL_QQ : ShareLogic.CHANNEL_WECHAT);
    }
}
