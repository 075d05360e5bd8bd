/*
 * Looks up MainFragment's views by id in the given source view, casts each one to its declared
 * field type and stores it on the fragment. Clicks on three of those views are routed to the
 * fragment's onButtonsClick through debouncing listeners. The constructor does all of the binding
 * at once. unbind reverses it: it clears the fragment's fields, detaches the listeners and drops
 * the held views. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.raldelor.jiuban.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBar;
import com.raldelor.jiuban.widget.banner.Banner;
import com.raldelor.jiuban.widget.tagTab.indicator.ScrollIndicatorView;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.MySwipeRefreshLayout;
import com.handmark.pulltorefresh.library.PullRefreshRecyclerView;

import ru.noties.scrollable.ScrollableLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private MainFragment target;

  /**
   * The clickable views are held here, not only on the fragment, so unbind can still remove their
   * listeners after the fragment's fields are nulled.
   */
  private View rlErrorPanelView;

  private View rlMiniRoomView;

  private View rlFollowAllView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method for the failure raised when source
    // holds no view with this id.
    view = Utils.findRequiredView(source, R.id.rl_error_panel, "field 'rlErrorPanel' and method 'onButtonsClick'");
    target.rlErrorPanel = Utils.castView(view, R.id.rl_error_panel, "field 'rlErrorPanel'", RelativeLayout.class);
    rlErrorPanelView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onButtonsClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.id_banner, "field 'mBanner'", Banner.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", ScrollIndicatorView.class);
    target.roomPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'roomPager'", ViewPager.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", ScrollableLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.imgMiniRoomAvatar = Utils.findRequiredViewAsType(source, R.id.img_mini_room_avatar, "field 'imgMiniRoomAvatar'", CircleImageView.class);
    //返回麦房
    view = Utils.findRequiredView(source, R.id.rl_mini_room, "field 'rlMiniRoom' and method 'onButtonsClick'");
    target.rlMiniRoom = Utils.castView(view, R.id.rl_mini_room, "field 'rlMiniRoom'", RelativeLayout.class);
    rlMiniRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
    target.followPullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'followPullToLoadView'", PullRefreshRecyclerView.class);
    target.mainActionBar = Utils.findRequiredViewAsType(source, R.id.main_action_bar, "field 'mainActionBar'", ActionBar.class);
    target.followLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'followLinearLayout'", LinearLayout.class);
    // rl_follow_all has no field on the fragment and only its click is bound, so this holder is
    // the only reference unbind has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.rl_follow_all, "method 'onButtonsClick'");
    rlFollowAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlErrorPanel = null;
    target.ivError = null;
    target.mBanner = null;
    target.tabIndicator = null;
    target.roomPager = null;
    target.scrollContainer = null;
    target.swipeRefreshLayout = null;
    target.imgMiniRoomAvatar = null;
    target.rlMiniRoom = null;
    target.followPullToLoadView = null;
    target.mainActionBar = null;
    target.followLinearLayout = null;

    // Each listener captures the fragment, so removing it stops the still-attached views from
    // keeping the fragment reachable after unbinding.
    rlErrorPanelView.setOnClickListener(null);
    rlErrorPanelView = null;
    rlMiniRoomView.setOnClickListener(null);
    rlMiniRoomView = null;
    rlFollowAllView.setOnClickListener(null);
    rlFollowAllView = null;
  }
}
