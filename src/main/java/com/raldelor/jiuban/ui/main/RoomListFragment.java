/*
 * Shows the main room list: the user's own room followed by rooms fetched for the latitude and
 * longitude held by LBSInfoLogic. The list has pull-to-refresh, load-more, a first-use prompt
 * asking to open location, and a mini-room entry shown while the user is in a room. onCreateView
 * collects the logic objects plus the join helper and game-space installer held by MainActivity,
 * then wires the list; onStart sends the first-page query each time the fragment starts. Query
 * results are accepted only when requestType is 0. The "first_use" preference is switched off once
 * a first-use location result arrives or a first page holds more than five rooms. updateMiniRoom
 * reruns on resume, on activity results, on heartbeat timeout and on a kick from the room.
 */
package com.raldelor.jiuban.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.api.bean.RoomListResult;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.GameAssistLogic;
import com.raldelor.jiuban.logic.GameGiftPackLogic;
import com.raldelor.jiuban.logic.LBSInfoLogic;
import com.raldelor.jiuban.logic.RoomListLogic;
import com.raldelor.jiuban.logic.callback.LBSCallback;
import com.raldelor.jiuban.logic.callback.RoomListCallback;
import com.raldelor.jiuban.logic.gamespace.GameSpaceInstall;
import com.raldelor.jiuban.ui.adapter.RoomAdapter;
import com.raldelor.jiuban.ui.dialog.LoadingDialog;
import com.raldelor.jiuban.ui.game.GameGroupLogic;
import com.raldelor.jiuban.ui.room.data.RoomInfo;
import com.raldelor.jiuban.ui.room.logic.SimpleJoinRoomImp;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.fileUtils.PreferencesUtils;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.logUtils.Logs;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.report.ReportHelp;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class RoomListFragment extends BaseFragmentRecyclerView implements View.OnClickListener,
        LBSCallback.LocationInfo, RoomListCallback.LoadRoomList, RoomCallback.RoomKickOut,
        SimpleJoinRoomImp.OnJoinRoomFailedListener, RoomListCallback.RoomListItem, RoomCallback.HeartTimeOut {
    private static final String TAG = "RoomListFragment";

    /**
     * Mirrors the "first_use" preference. While it is true, a refresh does not start location
     * itself, and onLocationChanged reloads the list and ends first use.
     */
    private boolean isFirstUse = false;
    private RelativeLayout mainView;
    /**
     * Only showFirstDialog creates it; first-page results and a failed first-use location dismiss
     * it.
     */
    private LoadingDialog progressDialog;

    PullToLoadView pullToLoadView;

    LinearLayout locationView;

    RelativeLayout rlMiniRoom;

    CircleImageView imgMiniRoomAvatar;

    private RoomAdapter adapter = new RoomAdapter();
    private LBSInfoLogic lbsInfoLogic;
    private RoomListLogic roomListLogic;
    private GameGroupLogic gameGroupLogic;
    private GameGiftPackLogic gameGiftPackLogic;
    private GameAssistLogic gameAssistLogic;
    /**
     * The last avatar address shown in the mini-room entry. updateMiniRoom compares against it so
     * the image is reloaded only when the address changes. It is cleared when the user is not in a
     * room, so the next entry loads the image again.
     */
    private String origRoomIcon;

    private SimpleJoinRoomImp joinRoomImp;

    private GameSpaceInstall gameSpaceInstall;

    public static RoomListFragment newInstance() {
        return new RoomListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logs.d(TAG, "RoomListFragment::onCreateView");

        mainView = (RelativeLayout) inflater
                .inflate(R.layout.fragment_room_list, container, false);
        inject(this, mainView);

        roomListLogic = getLogic(RoomListLogic.class);
        lbsInfoLogic = getLogic(LBSInfoLogic.class);
        gameGroupLogic = getLogic(GameGroupLogic.class);
        gameGiftPackLogic = getLogic(GameGiftPackLogic.class);
        // The host must be MainActivity or these casts throw ClassCastException; room joins and
        // game-space installs go through the activity's objects.
        joinRoomImp = ((MainActivity) getActivity()).joinRoomImp;
        gameSpaceInstall = ((MainActivity)getActivity()).gameSpaceInstall;
        gameAssistLogic = getLogic(GameAssistLogic.class);

        gameSpaceInstall.queryNewVersion();

        // Defaults to true when the preference was never written, so the first run shows the
        // location prompt.
        isFirstUse = PreferencesUtils.getBoolean(getContext(), "first_use", true);
        if (isFirstUse) {
            // 首次使用，显示定位引导
            locationView.setVisibility(View.VISIBLE);
        } else {
            cleanLocationView();
        }

        pullToLoadView.setAdapter(adapter);
        pullToLoadView.getRecyclerView()
                .setLayoutManager(new BaseLinearLayoutManager(getContext()));

        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                pullToLoadView.setLoading(true);
                // Each page is requested with the coordinates LBSInfoLogic holds at the moment of
                // the request.
                roomListLogic.queryRoomListMoreEx(lbsInfoLogic.getLat(),
                        lbsInfoLogic.getLng());
            }

            @Override
            public void onRefresh() {
                // After first use, a refresh also starts a new location fix unless one is already
                // running; the query still goes out at once with the current coordinates.
                if (!isFirstUse && !lbsInfoLogic.isLocating()) {
                    lbsInfoLogic.startLocation();
                }

                pullToLoadView.setLoading(true);
                roomListLogic.queryRoomListFirstEx(lbsInfoLogic.getLat(),
                        lbsInfoLogic.getLng());
            }
        });

        pullToLoadView.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the same first-page query as a refresh, but it does not set the
                // loading state or start location.
                roomListLogic.queryRoomListFirstEx(lbsInfoLogic.getLat(),
                        lbsInfoLogic.getLng());
            }
        });

        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setFirstLoad();

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment reloads the first page with the
        // last known coordinates.
        pullToLoadView.setLoading(true);
        roomListLogic.queryRoomListFirstEx(lbsInfoLogic.getLat(), lbsInfoLogic.getLng());
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "RoomListFragment::onResume");
        super.onResume();
        updateMiniRoom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateMiniRoom();
    }

    private void updateMiniRoom() {
        Logger.info(TAG, "RoomListFragment::updateMiniRoom");
        // RoomLogic's shared instance decides visibility. When the user is in a room but the room
        // info is null, the entry stays visible with its previous avatar.
        if (RoomLogic.getInstance().isUserInRoom()) {
            rlMiniRoom.setVisibility(View.VISIBLE);
            RoomInfo roomInfo = RoomLogic.getInstance().getRoomInfo();
            if (roomInfo == null) {
                return;
            }

            if (!TextUtils.isEmpty(roomInfo.getImg())) {
                // An unchanged address is skipped, so the same image is not reloaded on every
                // resume.
                if (!TextUtils.equals(roomInfo.getImg(), origRoomIcon)) {
                    origRoomIcon = roomInfo.getImg();

                    // Addresses containing thirdwx.qlogo.cn are used as they are; any other
                    // address gets "_180x180.jpeg" appended, so an img of "abc" is requested as
                    // "abc_180x180.jpeg".
                    ImageCache.getInstance().displayImage(roomInfo.getImg()
                            + (roomInfo.getImg().indexOf("thirdwx.qlogo.cn") >= 0 ? ""
                            : "_180x180.jpeg"), imgMiniRoomAvatar);
                }
            } else {
                imgMiniRoomAvatar.setImageResource(R.drawable.default_face);
            }
        } else {
            rlMiniRoom.setVisibility(View.GONE);
            origRoomIcon = null;
        }
    }

    @Override
    public void onLocationChanged(int result) {
        Logger.info(TAG, "RoomListFragment::onLocationChanged resCode: " + result);
        // Only the first location result during first use is acted on; later location changes
        // leave the list alone.
        if (isFirstUse) {
            pullToLoadView.setLoading(true);
            // The reload uses whatever coordinates LBSInfoLogic holds after this attempt, whether
            // the fix succeeded or not.
            roomListLogic.queryRoomListFirstEx(lbsInfoLogic.getLat(), lbsInfoLogic.getLng());

            isFirstUse = false;
            PreferencesUtils.putBoolean(getContext(), "first_use", false);

            // A nonzero result is treated as a failed fix: the dialog is closed here and the
            // failure toast shown. On success the dialog is left for onLoadFirstFinished to close.
            if (result != 0) {
                dismissDialog(progressDialog);
                ToastHelper.toastBottom(getContext(), R.string.load_more_room_fail);
            }
        }
    }

    private void cleanLocationView() {
        // Repeated calls do nothing, because the first call removes the prompt from mainView and
        // nulls the field.
        if (locationView != null) {
            locationView.setVisibility(View.GONE);
            mainView.removeView(locationView);
            locationView = null;
        }
    }

    // ===============
    // RoomListCallback
    // ===============
    @Override
    public void onLoadFirstFinished(RoomListResult rsp, int requestType, boolean more) {
        if (requestType != 0) return; // the room-tag pages report their own types
        Logger.info(TAG, "RoomListFragment::onLoadFirstFinished more: " + more);
        // The session's room is set from the own room's title, so a first-page response has to
        // carry a myRoom.
        SessionManager.getInstance().getSession().setRoom(rsp.getMyRoom().getTitle());

        // The own room is passed separately from the fetched list, and setItems replaces what was
        // shown before.
        adapter.setItems(rsp.getMyRoom(), rsp.getRooms().getList());

        // A full enough first page ends first use: six rooms clear the prompt and the preference,
        // five do not.
        if (isFirstUse && rsp.getRooms().getList().size() > 5) {
            isFirstUse = false;
            PreferencesUtils.putBoolean(getContext(), "first_use", false);
            cleanLocationView();
        }

        pullToLoadView.setComplete();
        pullToLoadView.setMore(more);
        pullToLoadView.setLoading(false);

        // Closes the location dialog, if one was shown, once the list has arrived.
        dismissDialog(progressDialog);
    }

    @Override
    public void onLoadMoreFinished(RoomListResult rsp, int requestType, boolean more) {
        if (requestType != 0) return; // the room-tag pages report their own types
        Logger.info(TAG, "RoomListFragment::onLoadMoreFinished more: " + more);
        // Load-more appends to the existing items; only the first page sets the own room.
        adapter.addItems(rsp.getRooms().getList());

        pullToLoadView.setComplete();
        pullToLoadView.setMore(more);
        pullToLoadView.setLoading(false);
    }

    @Override
    public void onLoadFirstError(String message, int requestType) {
        if (requestType != 0) return; // the room-tag pages report their own types
        Logger.error(TAG, "RoomListFragment::onLoadFirstError");

        // Puts the list into its error state, where the retry click reloads the first page.
        pullToLoadView.setRefreshError();

        dismissDialog(progressDialog);
    }

    @Override
    public void onLoadMoreError(String message, int requestType) {
        if (requestType != 0) return; // the room-tag pages report their own types
        Logger.error(TAG, "RoomListFragment::onLoadMoreError");

        // A failed load-more leaves the loaded rooms in place and only clears loading before the
        // toast.
        pullToLoadView.setLoading(false);
        ToastHelper.toastBottom(getActivity(), R.string.load_fail);
    }

    private void showFirstDialog() {
        // The dialog cannot be cancelled, so it stays until a first-page result or a failed
        // first-use location dismisses it.
        progressDialog = new LoadingDialog.Builder().setTitle(getString(R.string.load_more_room))
                .setCancelable(false)
                .setShowIcon(false).build();
        showDialog(progressDialog);
    }

    @Override
    public void onJoinRoomFailed() {
        // A failed join hides the mini-room entry until updateMiniRoom shows it again.
        rlMiniRoom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_location:
                // Location is initialised first. If fine location is already granted, the fix
                // starts at once; otherwise both location permissions are requested under code 1
                // and onRequestPermissionsResult starts the fix.
                lbsInfoLogic.initLbsInfo();
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lbsInfoLogic.startLocation();
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }

                // The dialog appears and the prompt is removed on both paths, so the prompt is
                // gone even if permission is later refused.
                showFirstDialog();
                cleanLocationView();
                ReportHelp.onEvent(getContext(), "room_list_open_location");
                break;
            case R.id.rl_mini_room:
                // Opens the room screen without passing a room.
                UIHelper.startRoomActivity(getContext());
                ReportHelp.onEvent(getContext(), "room_enter_miniroom");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs for any result: neither requestCode nor grantResults is checked before location is
        // started.
        lbsInfoLogic.initLbsInfo();
        lbsInfoLogic.startLocation();
    }

    @Override
    public void onRoomListItemClick(Room room, View v) {
        Logger.info(TAG, "RoomListFragment::onRoomListItemClick");
        // Clicks count only when the clicked view's context is this fragment's context, so item
        // views from another screen cannot start a join from here.
        if (v.getContext() == getContext()) {
            joinRoomImp.joinRoom(room);
        }
    }

    @Override
    public void onRoomListItemLongClick(Room room, View v) {
    }

    @Override
    public void onHeartTimeOut() {
        // 心跳超时，立即刷新全局入口
        updateMiniRoom();
    }

    @Override
    public void onKickRoomMessage() {
        Logger.info(TAG, "RoomListFragment::onKickRoomMessage");
        // 被踢出房间，立即刷新全局入口
        updateMiniRoom();
    }
}
