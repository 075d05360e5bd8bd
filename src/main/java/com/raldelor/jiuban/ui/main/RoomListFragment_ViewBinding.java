/*
 * Attaches a RoomListFragment's view fields to views found under the given root view and sends
 * clicks on two of those views to the fragment's onClick. The constructor does all the lookups and
 * listener setup at once. unbind reverses this, and it may run only once: the second call finds
 * target null and throws IllegalStateException. The two private View fields hold the clickable
 * views only so that unbind can detach their listeners.
 */
package com.raldelor.jiuban.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class RoomListFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so it also serves as the "still bound" flag that unbind checks.
     */
    private RoomListFragment target;

    private View view2131493116;
    private View view2131493069;

    public RoomListFragment_ViewBinding(final RoomListFragment target, View source) {
        this.target = target;

        View view;
        target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
        target.imgMiniRoomAvatar = Utils.findRequiredViewAsType(source, R.id.img_mini_room_avatar, "field 'imgMiniRoomAvatar'", CircleImageView.class);
        // rl_mini_room is both a field and a click source, so the raw view is fetched once and
        // castView then gives the typed field. The description string names both uses for the
        // error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.rl_mini_room, "field 'rlMiniRoom' and method 'onClick'");
        target.rlMiniRoom = Utils.castView(view, R.id.rl_mini_room, "field 'rlMiniRoom'", RelativeLayout.class);
        view2131493069 = view;
        // The debouncing listener drops rapid repeat clicks before calling doClick, which passes
        // the clicked view on so onClick can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.locationView = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'locationView'", LinearLayout.class);
        // This button has no field on the fragment; it is kept only in view2131493116 so its
        // listener can be cleared later.
        view = Utils.findRequiredView(source, R.id.btn_open_location, "method 'onClick'");
        view2131493116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToLoadView = null;
        target.imgMiniRoomAvatar = null;
        target.rlMiniRoom = null;
        target.locationView = null;

        // The listeners capture target, so they are removed here so that the views no longer refer
        // to the fragment after unbinding.
        view2131493069.setOnClickListener(null);
        view2131493069 = null;
        view2131493116.setOnClickListener(null);
        view2131493116 = null;
    }
}
