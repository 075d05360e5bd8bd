/*
 * Notification settings: a master switch plus a per-user list of on/off rows. On creation the
 * current NotifySetting is queried. The reply is stored in setting, sets the master checkbox and
 * list visibility, and fills the adapter. Toggling the master switch or tapping a row sends the
 * new value through NoticeLogic. A failure toast puts the master checkbox back to the last loaded
 * value.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.NotifySetting;
import com.raldelor.jiuban.logic.NoticeLogic;
import com.raldelor.jiuban.logic.callback.MeCallback;
import com.raldelor.jiuban.ui.me.MeRowAdapter;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class NotificationFragment extends ActionBarFragment implements MeCallback.NotifySettingResult {
    CheckBox cbNotifyAll;
    LinearLayout ll_notify_list;
    PullToLoadView notify_list;

    private NoticeLogic noticeLogic;
    /**
     * Last loaded settings; the master switch sends nothing while this is null, and the fail
     * handler uses it to restore the checkbox.
     */
    private NotifySetting setting;

    private final MeRowAdapter<NotifySetting.NotifyUser> adapter = new MeRowAdapter<NotifySetting.NotifyUser>() {
        @Override
        protected void bind(Row row, NotifySetting.NotifyUser item) {
            row.title.setText(item.nick);
            // notify equal to 1 shows as on; any other value shows as off.
            row.value.setText(item.notify == 1 ? R.string.notification_on : R.string.notification_off);
        }

        @Override
        protected void onItemClick(View view, NotifySetting.NotifyUser item) {
            // Sends the flipped value for that user, so 1 becomes 0 and anything else becomes 1;
            // the row text changes only when new settings are delivered.
            noticeLogic.setNotify(item.userID, item.notify == 1 ? 0 : 1);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        setTitle(R.string.setting_invent_notice);
        inject(this, view);
        notify_list.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the list is filled only by the query made below.
        notify_list.isPullEnabled(false);
        noticeLogic = getLogic(NoticeLogic.class);
        noticeLogic.queryNotifySetting();
        return view;
    }

    public void OnNofiticationCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // The list visibility follows the checkbox at once, before the server answers.
        ll_notify_list.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // A request is sent only when the new state differs from the loaded setting.all, so
        // setting the checkbox to the stored value, as onNotifySetting does, sends nothing. User
        // id 0 is what this switch passes for the all-notifications setting.
        if (setting != null && setting.all != (isChecked ? 1 : 0)) {
            noticeLogic.setNotify(0, isChecked ? 1 : 0);
        }
    }

    @Override
    public void onNotifySetting(NotifySetting setting) {
        this.setting = setting;
        cbNotifyAll.setChecked(setting.all == 1);
        ll_notify_list.setVisibility(setting.all == 1 ? View.VISIBLE : View.GONE);
        adapter.setItems(setting.list);
        // Signals PullToLoadView that loading is done once the new items are in place.
        notify_list.setComplete();
    }

    @Override
    public void onNotifySettingFail() {
        ToastHelper.toastBottom(getContext(), R.string.load_fail);
        // Restores the master checkbox to the last stored value; before any successful load there
        // is nothing to restore.
        if (setting != null) {
            cbNotifyAll.setChecked(setting.all == 1);
        }
    }
}
