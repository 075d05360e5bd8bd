/*
 * Looks up the fragment's views in a given root view, stores them in the fragment's fields, and
 * routes clicks. The QQ and WX buttons call onGameCenterClick and the two share rows call
 * onShareBtnClick, each passing the tapped view so one handler can serve two views. unbind nulls
 * every fragment field and detaches the four listeners, and may run only once. No constructor
 * takes just the fragment, so the caller must supply the root view.
 */
package com.raldelor.jiuban.ui.game.wangzhe;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.widget.GameGiftList;
import com.raldelor.jiuban.widget.GiftPackQQGrid;

public class GameGiftFragment_ViewBinding implements Unbinder {
  private GameGiftFragment target;

  /**
   * These four keep the clickable views so unbind can remove their listeners; the fragment's own
   * fields are nulled separately.
   */
  private View btnQqView;

  private View btnWxView;

  private View rlShareQqView;

  private View rlShareWxView;

  /**
   * Every lookup is required: a missing id throws IllegalStateException naming the field or method
   * that needed it, and a view of the wrong type fails in castView.
   */
  public GameGiftFragment_ViewBinding(final GameGiftFragment target, View source) {
    this.target = target;

    View view;
    target.tvGameCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_center_title, "field 'tvGameCenterTitle'", TextView.class);
    target.gridGameCenter = Utils.findRequiredViewAsType(source, R.id.grid_game_center, "field 'gridGameCenter'", GiftPackQQGrid.class);
    // One lookup serves both the btnQq field and the click handler; castView checks that it is a
    // Button before it is stored.
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onGameCenterClick'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", Button.class);
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, here btn_qq, which lets onGameCenterClick tell it apart from
        // btn_wx.
        target.onGameCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btnWX' and method 'onGameCenterClick'");
    target.btnWX = Utils.castView(view, R.id.btn_wx, "field 'btnWX'", Button.class);
    btnWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameCenterClick(p0);
      }
    });
    target.llGameCenter = Utils.findRequiredViewAsType(source, R.id.ll_game_center, "field 'llGameCenter'", LinearLayout.class);
    target.glGiftList = Utils.findRequiredViewAsType(source, R.id.gl_gift_list, "field 'glGiftList'", GameGiftList.class);
    target.tvGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_gift_tips, "field 'tvGiftTips'", TextView.class);
    // The share rows are RelativeLayouts rather than buttons, yet they still take click listeners;
    // their overlay TextViews are bound only as fields.
    view = Utils.findRequiredView(source, R.id.rl_share_qq, "field 'rlShareQq' and method 'onShareBtnClick'");
    target.rlShareQq = Utils.castView(view, R.id.rl_share_qq, "field 'rlShareQq'", RelativeLayout.class);
    rlShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBtnClick(p0);
      }
    });
    target.shareQQOverlay = Utils.findRequiredViewAsType(source, R.id.share_qq_overlay, "field 'shareQQOverlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_wx, "field 'rlShareWx' and method 'onShareBtnClick'");
    target.rlShareWx = Utils.castView(view, R.id.rl_share_wx, "field 'rlShareWx'", RelativeLayout.class);
    rlShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBtnClick(p0);
      }
    });
    target.shareWXOverlay = Utils.findRequiredViewAsType(source, R.id.share_wx_overlay, "field 'shareWXOverlay'", TextView.class);
    target.llGameShare = Utils.findRequiredViewAsType(source, R.id.ll_game_share, "field 'llGameShare'", LinearLayout.class);
    target.tvGameShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_share_title, "field 'tvGameShareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because this.target is cleared before the fragment's fields are nulled
    // through it.
    GameGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameCenterTitle = null;
    target.gridGameCenter = null;
    target.btnQq = null;
    target.btnWX = null;
    target.llGameCenter = null;
    target.glGiftList = null;
    target.tvGiftTips = null;
    target.rlShareQq = null;
    target.shareQQOverlay = null;
    target.rlShareWx = null;
    target.shareWXOverlay = null;
    target.llGameShare = null;
    target.tvGameShareTitle = null;

    // Detaching stops these views from calling or keeping alive the captured fragment after
    // unbind.
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnWxView.setOnClickListener(null);
    btnWxView = null;
    rlShareQqView.setOnClickListener(null);
    rlShareQqView = null;
    rlShareWxView.setOnClickListener(null);
    rlShareWxView = null;
  }
}
