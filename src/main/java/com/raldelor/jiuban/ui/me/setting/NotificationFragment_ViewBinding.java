/*
 * Binds a NotificationFragment's layout. A check box is stored in the fragment and also watched
 * for check changes, which go to OnNofiticationCheckChanged with the box and its new state. Two
 * list containers are stored as plain fields. unbind clears the fields and removes the check
 * listener.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View view7f0902f6;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView fails if the view under that id
    // is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.btn_invent_room_notification, "field 'cbNotifyAll' and method 'OnNofiticationCheckChanged'");
    target.cbNotifyAll = Utils.castView(view, R.id.btn_invent_room_notification, "field 'cbNotifyAll'", CheckBox.class);
    // Android also calls a check-change listener when setChecked changes the state from code, so
    // the fragment's handler sees those changes as well as taps.
    view7f0902f6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnNofiticationCheckChanged(p0, p1);
      }
    });
    target.ll_notify_list = Utils.findRequiredViewAsType(source, R.id.ll_notify_list, "field 'll_notify_list'", LinearLayout.class);
    target.notify_list = Utils.findRequiredViewAsType(source, R.id.notify_list, "field 'notify_list'", PullToLoadView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNotifyAll = null;
    target.ll_notify_list = null;
    target.notify_list = null;

    ((CompoundButton) view7f0902f6).setOnCheckedChangeListener(null);
    view7f0902f6 = null;
  }
}
