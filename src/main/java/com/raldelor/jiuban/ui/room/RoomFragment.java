/*
 * Hosts the room screen: a ViewPager of four child pages, an options menu with an exit action, and
 * handlers for room events. The title and background come from the RoomLogic singleton when the
 * view is created. A kick-out or a heartbeat timeout shows a toast and then finishes the hosting
 * activity. Blurred background bitmaps go into the activity's background image, which requires the
 * host to be a RoomActivity.
 */
package com.raldelor.jiuban.ui.room;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.callback.BlurCallback;
import com.raldelor.jiuban.logic.callback.ShareCallback;
import com.raldelor.jiuban.ui.room.data.RoomInfo;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class RoomFragment extends ActionBarFragment implements BlurCallback, ShareCallback, RoomCallback.RoomKickOut, RoomCallback.HeartTimeOut {
    private static final String TAG = "RoomFragment";

    private ViewPager mPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the room menu stays hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        mPager = view.findViewById(R.id.room_pager);
        // This order fixes the page indices used by setCurrentItem: 0 is the main room, 1 online
        // members, 2 managers and 3 the rank list.
        final Fragment[] pages = {new RoomMainFragment(),
                RoomMemberFragment.newInstance(RoomMemberFragment.ROOM_MEMBER_ONLINE),
                RoomMemberFragment.newInstance(RoomMemberFragment.ROOM_MEMBER_MANAGER),
                new RoomRankFragment()};
        // A limit equal to the page count keeps every page alive while it is off screen. Pages are
        // not rebuilt on return, so a page that queries in onCreateView does not query again.
        mPager.setOffscreenPageLimit(pages.length);
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        RoomInfo info = RoomLogic.getInstance().getRoomInfo();
        // Room info may not be loaded yet; the title then keeps its default.
        if (info != null) {
            setTitle(info.getTitle());
        }
        RoomLogic.getInstance().showRoomBackground();
        return view;
    }

    public void setCurrentItem(int position) {
        mPager.setCurrentItem(position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.room_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exit_room) {
            Logger.info(TAG, "RoomFragment::exit room");
            // Exit tells RoomLogic to leave the room before finishing. The home button below only
            // finishes the activity and makes no such call.
            RoomLogic.getInstance().exitRoom();
            getActivity().finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Casts the host activity to RoomActivity and writes straight into its background ImageView
     * field.
     */
    @Override
    public void onBlurImageSuccess(String url, Bitmap bitmap) {
        ((RoomActivity) getActivity()).img_backgound.setImageBitmap(bitmap);
    }

    @Override
    public void onKickRoomMessage() {
        // Kick-out and heartbeat timeout (below) both end the room screen after a bottom toast.
        ToastHelper.toastBottom(getContext(), R.string.room_kick_out);
        getActivity().finish();
    }

    @Override
    public void onHeartTimeOut() {
        ToastHelper.toastBottom(getContext(), R.string.room_heart_time_out);
        getActivity().finish();
    }

    @Override
    public void onShareSuccess() {
        ToastHelper.toastBottom(getContext(), R.string.share_success);
    }

    @Override
    public void onShareFail() {
        ToastHelper.toastBottom(getContext(), R.string.share_fail);
    }
}
