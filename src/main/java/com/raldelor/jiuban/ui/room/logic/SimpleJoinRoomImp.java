/*
 * Handles room entry from a screen. It blocks repeated taps, then picks one of four paths: reopen
 * the current room, ask before switching, show the password dialog, or join directly. It answers
 * RoomLogic's join and reenter callbacks with a loading dialog, toasts, a reported event and an
 * OnJoinRoomFailedListener broadcast. Each constructor fills exactly one of the fragment,
 * ActionBarActivity or FragmentActivity fields, and every dialog method checks them in a fixed
 * order to decide how to show or dismiss. The instance is added as an observer in onStart and
 * removed in onDestroy; onStop leaves it registered.
 */
package com.raldelor.jiuban.ui.room.logic;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.dialog.LoadingDialog;
import com.raldelor.jiuban.ui.room.data.RoomInfo;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.ToolUtil;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.report.ReportHelp;

public class SimpleJoinRoomImp implements RoomCallback.JoinRoomCallback, RoomCallback.ReenterRoomCallback {
    private static final String TAG = "SampleJoinRoomImp";
    private FragmentActivity mFragmentActivity;
    private ActionBarFragment mFragment;
    private ActionBarActivity mActivity;
    private Context mContext;
    /**
     * Built on the first show and reused for every later show and dismissal.
     */
    private LoadingDialog progressDialog;
    /**
     * Broadcast through NotificationCenter on a join error, a join timeout and both kinds of
     * reenter failure.
     */
    public interface OnJoinRoomFailedListener
    {
        void onJoinRoomFailed();
    }

    /**
     * For a plain FragmentActivity host; dialogs are then shown on that activity directly, and
     * context may be a different object.
     */
    public SimpleJoinRoomImp(FragmentActivity activity, Context context)
    {
        mFragmentActivity = activity;
        mContext = context;
    }

    public SimpleJoinRoomImp(ActionBarActivity activity)
    {
        this.mActivity = activity;
        this.mContext = activity;
    }

    /**
     * fragment.getContext() is read only once, here, so the fragment must already be attached when
     * this is constructed.
     */
    public SimpleJoinRoomImp(ActionBarFragment fragment) {
        this.mFragment = fragment;
        this.mContext = fragment.getContext();
    }

    public void onStart()
    {
        NotificationCenter.INSTANCE.addObserver(this);
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * Repeat-tap flag. joinRoom sets it; the join callbacks clear it, or the posted reset clears
     * it one second later.
     */
    private boolean isEntering = false;
    private Handler mRoomHandler = new Handler();
    public void setIsEntering(boolean isEntering) {
        this.isEntering = isEntering;

        if (isEntering) {
            // This reset runs even if a join is still in progress, so after 1000 ms a second tap
            // is accepted again. Handler() binds to the looper of the thread that built this
            // object.
            mRoomHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    setIsEntering(false);
                }
            }, 1000);
        }
    }

    public boolean isEntering() {
        return isEntering;
    }

    @Override
    public void onJoinRoomError(long ctrlRoomId, int errorCode) {
        Logger.error(TAG, "RoomListFragment::onJoinRoomError ctrlRoomId: %d", ctrlRoomId);
        hideLoadingDialog();

        // Calls exitRoom before any toast or broadcast, as the timeout path also does.
        RoomLogic.getInstance().exitRoom();

        // A zero ctrlRoomId skips the toast, but listeners are still told and the event is still
        // reported.
        if (ctrlRoomId != 0) {
            if (errorCode == -10133001) {// 房间已失效
                ToastHelper.toastBottom(mContext, R.string.room_invalide);
            } else if (errorCode == -10233001) {// 房间黑名单
                ToastHelper.toastBottom(mContext, R.string.room_in_balck);
            } else if (errorCode == -10333001) {// 有设密码但用户未输入密码的情况
                ToastHelper.toastBottom(mContext, R.string.room_pass_error);
            } else {// 其他：错误码
                ToastHelper.toastBottom(mContext, R.string.enter_room_error);
            }
        }
        NotificationCenter.INSTANCE.getObserver(OnJoinRoomFailedListener.class).onJoinRoomFailed();
        isEntering = false;
        ReportHelp.onEvent(mContext, "room_enter_error");
    }

    @Override
    public void onJoinRoomStart(long ctrlRoomId) {
        Logger.info(TAG, "SampleJoinRoomImp::onJoinRoomStart ctrlRoomId: %d", ctrlRoomId);

        showLoadingDialog();
    }

    @Override
    public void onJoinRoomSuccess(long ctrlRoomId) {
        Logger.info(TAG, "SampleJoinRoomImp::onJoinRoomSuccess ctrlRoomId: %d", ctrlRoomId);

        hideLoadingDialog();

        // Opens the room screen after the dialog is hidden. Clearing isEntering here lets the next
        // tap through without waiting for the one-second reset.
        UIHelper.startRoomActivity(mContext);
        isEntering = false;
        ReportHelp.onEvent(mContext, "room_enter_success");
    }

    @Override
    public void onJoinRoomTimeOut(long ctrlRoomId) {
        Logger.error(TAG, "SampleJoinRoomImp::onJoinRoomTimeOut ctrlRoomId: %d", ctrlRoomId);
        hideLoadingDialog();

        RoomLogic.getInstance().exitRoom();

        if (ctrlRoomId != 0) {
            ToastHelper.toastBottom(mContext, R.string.enter_room_timeout);
        }
        NotificationCenter.INSTANCE.getObserver(OnJoinRoomFailedListener.class).onJoinRoomFailed();
        isEntering = false;
        ReportHelp.onEvent(mContext, "enter_room_timeout");
    }

    @Override
    public void onReenterRoomError(long ctrlRoomId, int errorCode) {
        Logger.error(TAG, "SampleJoinRoomImp::onReenterRoomError ctrlRoomId: %d", ctrlRoomId);

        // Reenter failures only broadcast the failure; they do not hide the loading dialog, exit
        // the room or change isEntering.
        NotificationCenter.INSTANCE.getObserver(OnJoinRoomFailedListener.class).onJoinRoomFailed();
    }

    @Override
    public void onReenterRoomTimeOut(long ctrlRoomId) {
        Logger.error(TAG, "SampleJoinRoomImp::onReenterRoomTimeOut ctrlRoomId: %d", ctrlRoomId);
        NotificationCenter.INSTANCE.getObserver(OnJoinRoomFailedListener.class).onJoinRoomFailed();
    }

    @Override
    public void onReenterRoomSuccess(long ctrlRoomId) {
        Logger.info(TAG, "SampleJoinRoomImp::onReenterRoomSuccess ctrlRoomId: %d", ctrlRoomId);

    }

    /**
     * Hosts are checked in this order: fragment, then ActionBarActivity, then FragmentActivity.
     * The dialog is built non-cancelable, so it closes only through hideLoadingDialog.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog.Builder()
                    .setTitle(ToolUtil.getString(R.string.enter_room_wait))
                    .setCancelable(false)
                    .build();
        }

        if (mFragment != null) {
            mFragment.showDialog(progressDialog);
        } else if (mActivity != null) {
            mActivity.showDialog(progressDialog);
        } else if (mFragmentActivity != null) {
            progressDialog.show(mFragmentActivity);
        }
    }

    /**
     * Uses the same host order as showLoadingDialog, so it dismisses through the same host that
     * showed the dialog.
     */
    private void hideLoadingDialog() {
        if (mFragment != null) {
            mFragment.dismissDialog(progressDialog);
        } else if (mActivity != null) {
            mActivity.dismissDialog(progressDialog);
        } else if (mFragmentActivity != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Asks before switching rooms. On confirm it takes the same password-or-join path as a fresh
     * join. The cancel button does nothing, so isEntering stays set until the one-second reset.
     */
    private void showRoomConfirmDialog(final Room room) {
        ConfirmDialog dialog = new ConfirmDialog.Builder().setMessage(R.string.room_confirm_enter_new)
                .setPositiveText(R.string.room_enter).setNegativeText(R.string.cancel)
                .setDialogListener(new ConfirmDialog.Builder.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int id)
                    {
                        // As in joinRoom, the password is skipped only for the user's own room.
                        if (room.getLocked() != 0 && room.getRoomID() != SessionManager.getInstance().getSession().getUser().getUserID()) {
                            // The host order for the password dialog differs here:
                            // ActionBarActivity first, then a fragment only if its activity is an
                            // ActionBarActivity, then the FragmentActivity. With none of these,
                            // nothing opens.
                            if (mActivity != null) {
                                UIHelper.startEnterRoomPasswordDialog(mActivity, room);
                            } else if (mFragment != null && mFragment.getActivity() instanceof ActionBarActivity) {
                                UIHelper.startEnterRoomPasswordDialog(mFragment.getActivity(), room);
                            } else if (mFragmentActivity != null) {
                                UIHelper.startEnterRoomPasswordDialog(mFragmentActivity, room);
                            }
                        } else {
                            RoomLogic.getInstance().joinRoom(room.getRoomID());
                        }
                    }

                    @Override
                    public void onNegativeButtonClicked(int id)
                    {
                    }
                }).build();

        if (mFragment != null) {
            dialog.show(mFragment);
        } else if (mActivity != null) {
            dialog.show(mActivity);
        } else if (mFragmentActivity != null) {
            dialog.show(mFragmentActivity);
        }
    }


    /**
     * Joins by ID directly, skipping the repeat-tap check, the current-room check and the password
     * check.
     */
    public void joinRoom(int roomID) {
        RoomLogic.getInstance().joinRoom(roomID);
    }

    /**
     * needConfirm is false here, so switching from another room always goes through the confirm
     * dialog.
     */
    public void joinRoom(Room room)
    {
        joinRoom(room, false);
    }

    /**
     * Despite its name, needConfirm set to true switches rooms at once, and false shows the
     * confirm dialog.
     */
    public void joinRoom(final Room room, boolean needConfirm)
    {
        /* 防连续触发 */
        if (isEntering()) {
            return;
        }
        setIsEntering(true);

        long uid = SessionManager.getInstance().getSession().getUser().getUserID();

        RoomInfo curRoomInfo = RoomLogic.getInstance().getRoomInfo();
        if (curRoomInfo != null) {
            // 如果已经在房间内了，就不再进入
            if (curRoomInfo.getRoomID() == room.getRoomID()) {
                // No join is sent, so no callback clears isEntering; the one-second reset clears
                // it instead.
                UIHelper.startRoomActivity(mContext);
            } else {
                if (needConfirm) {
                    RoomLogic.getInstance().joinRoom(room.getRoomID());
                } else {
                    showRoomConfirmDialog(room);
                }
            }
        } else {
            // 需要房间密码
            if (room.getLocked() != 0 && room.getRoomID() != uid) {
                if (mActivity != null) {
                    UIHelper.startEnterRoomPasswordDialog(mActivity, room);
                } else if (mFragment != null && mFragment.getActivity() instanceof ActionBarActivity) {
                    UIHelper.startEnterRoomPasswordDialog(mFragment.getActivity(), room);
                } else if (mFragmentActivity != null) {
                    UIHelper.startEnterRoomPasswordDialog(mFragmentActivity, room);
                }
            } else {

                RoomLogic.getInstance().joinRoom(room.getRoomID());
            }
        }
    }
}
