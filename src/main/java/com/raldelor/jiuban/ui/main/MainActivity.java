/*
 * Runs the app's home screen. In onCreate it asks for storage and audio permissions and shows a
 * dialog once per calendar day, with text read from a raw resource. It then builds a two-tab pager
 * and starts background data fetches through logic objects obtained with getLogic. Results come
 * back through the callback interfaces it implements: gift and emotion results schedule delayed
 * image preloading, diamond results drive a retry counter shared with a next-day timer, and user
 * info completes a pending family navigation. Intents from launch or onNewIntent are routed by
 * handleIntent to other screens or room joins.
 */
package com.raldelor.jiuban.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.DiamondResult;
import com.raldelor.jiuban.api.bean.FollowLive;
import com.raldelor.jiuban.api.bean.Gift;
import com.raldelor.jiuban.api.bean.GiftList;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.base.UriSchemes;
import com.raldelor.jiuban.logic.BlessingBagLogic;
import com.raldelor.jiuban.logic.ConstantLogic;
import com.raldelor.jiuban.logic.EmotionLogic;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.GiftLogic;
import com.raldelor.jiuban.logic.NoticeLogic;
import com.raldelor.jiuban.logic.UpdateLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.EmotionCallback;
import com.raldelor.jiuban.logic.callback.FollowLiveCardCallback;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.logic.callback.UpdateCallback;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.logic.gamespace.GameSpaceInstall;
import com.raldelor.jiuban.service.message.protocol.NoticeMessage;
import com.raldelor.jiuban.ui.game.GameGroupCallback;
import com.raldelor.jiuban.ui.game.GameGroupLogic;
import com.raldelor.jiuban.ui.openim.widget.JBTinyWebView;
import com.raldelor.jiuban.ui.room.logic.RoomManageLogic;
import com.raldelor.jiuban.ui.room.logic.SimpleJoinRoomImp;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.dbUtils.SharedPreferenceUtil;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @file MainActivity.java
 * @todo 首页
 */
public class MainActivity extends ActionBarActivity implements UpdateCallback.homeCheckResult,
        UserCallback.UserInfoResult, GiftCallback.GiftListInfo, EmotionCallback,
        NoticeCallback.NoticeInfo, GameGroupCallback.GameBindInfoResult,
        UserCallback.ReceiveDiamondResult,
        FollowLiveCardCallback.FollowLiveCardItem {
    private static final String TAG = "MainActivity";
    /**
     * Both permission requests in onCreate pass this whole array, so a single missing permission
     * asks for both again.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    private static int REQUEST_PERMISSION_CODE = 1;
    private MainFragment mainFragment;
    private LeftFragment mainLeftFragment;
    private ArrayList<View> viewTags = new ArrayList<>();
    /**
     * Pager pages in order: index 0 is the main fragment and index 1 is the left fragment. The tab
     * texts and icon arrays in initPager follow the same order.
     */
    private ArrayList<Fragment> viewContainer = new ArrayList<>();
    /**
     * Last seen avatar of the session user, refreshed on every onResume.
     */
    private String orig_avatar;
    private NoticeLogic noticeLogic;
    private FamilyLogic familyLogic;
    private UserLogic userLogic;
    /**
     * Set when a type 33 notice arrives before the user's info shows a family. onUserInfo consumes
     * it and clears it.
     */
    private boolean isPendingFamily = false;

    /**
     * Package-private so MainActivity_ViewBinding, in the same package, can assign these two
     * views.
     */
    ViewPager vp_viewpager;
    PagerSlidingTabStrip tab;

    /**
     * Created in onCreate. The lifecycle methods below forward start, stop, release and activity
     * results to them.
     */
    public GameSpaceInstall gameSpaceInstall;
    public SimpleJoinRoomImp joinRoomImp;

    /**
     * Passed as the first argument to every SharedPreferenceUtil call that reads or writes the
     * dialog date.
     */
    String name;
    /**
     * Day-only pattern, so a stored value equals today's string only on the same calendar day.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured when the activity instance is constructed. Both the dialog check and the value
     * saved on click use this instant, not the click time.
     */
    Date date = new Date(System.currentTimeMillis());


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and only on API levels above LOLLIPOP. Each check that fails
        // fires its own request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
            }
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // tab and vp_viewpager must already be bound here, because initView, through initPager,
        // dereferences both.
        inject(this);

        gameSpaceInstall = new GameSpaceInstall(this);
        joinRoomImp = new SimpleJoinRoomImp(this);
        // gameGroupLogic has to be assigned before the query below and before onResume uses it.
        gameGroupLogic = getLogic(GameGroupLogic.class);
        noticeLogic = getLogic(NoticeLogic.class);
        userLogic = getLogic(UserLogic.class);
        familyLogic = getLogic(FamilyLogic.class);

        initView();
        // Binding info is queried only when at least one of the two named game packages is
        // installed.
        if (BasicUiUtils.isAppAvailable(this, "com.ztgame.bob") || BasicUiUtils.isAppAvailable(this, "com.tencent.tmgp.sgame")) {
            gameGroupLogic.queryGameBindingInfo();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//解除锁屏
        // Skipped when the activity is recreated from saved state, so base data is not refetched
        // and the launch intent is not routed a second time.
        if (savedInstanceState == null) {
            initBaseData();
            handleIntent(getIntent());
        }
    }


    //从raw资源中获取文件数据
    private String read() {
        // Reads the children_mode raw resource as UTF-8, one line at a time, adding the platform
        // line separator after every line, the last one included. If an IOException occurs, it
        // returns whatever was built so far, which may be empty.
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            InputStream is = getResources().openRawResource(R.raw.children_mode);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            try {
                builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line + System.getProperty("line.separator"));
                }
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    try {
                        reader.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
            }

            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    //添加dialog
    private void initView() {
        String teenagersdate = SharedPreferenceUtil.getString(name, this, "teenagersdate");

        if (!SharedPreferenceUtil.getString(name, this, "teenagersdate")
                .equals(sf.format(date))) {
            View view = LayoutInflater.from(MainActivity.this)
                    .inflate(R.layout.dialog_teenagers_style, null);
            TextView titles = view.findViewById(R.id.tv_title);
            TextView iknow = view.findViewById(R.id.tv_iknow);
            titles.setText("西瓜星球青少年模式");
            TextView content = view.findViewById(R.id.tv_content);
            content.setText(read());
            // show() creates the window, so the size and background can only be changed after this
            // call.
            Dialog dialog = new AlertDialog.Builder(MainActivity.this)
                    .setView(view)
                    .show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // LayoutParams sizes are in raw pixels, so the dialog is 700 by 700 pixels whatever
            // the screen density.
            params.width = 700;
            params.height = 700;

            dialog.getWindow().setAttributes(params); //设置宽高
            // A transparent window background lets the inflated layout's own background define the
            // dialog's look.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            iknow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SharedPreferenceUtil.putString(name, MainActivity.this,
                            "teenagersdate", sf.format(date));
                }
            });

        }

        // Hands the main fragment to JBTinyWebView through a static setter, which onDestroy resets
        // to null. An exception here is printed and swallowed, leaving the pager without an
        // adapter.
        try {
            mainLeftFragment = LeftFragment.newInstance();
            mainFragment = MainFragment.newInstance();
            JBTinyWebView.setMainFragment(mainFragment);

            initPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPager() {
        // tab容器
        tab.setIconAndText(1);
        tab.setBackgroundResource(R.color.white);
        tab.setIndicatorHeight(BasicUiUtils.dip2px(this, 1.5f));
        tab.setIndicatorColorResource(R.color.tab_indicator);
        tab.setShouldExpand(true);
        // Converts 17 dp to pixels before passing the value as the text size.
        tab.setTextSize(BasicUiUtils.dip2px(this, 17));
        // 添加容器数据
        viewContainer.add(mainFragment);
        viewContainer.add(mainLeftFragment);
        tab.setTabTexts(new String[]{getResources().getString(R.string.tab_main), getResources().getString(R.string.tab_me)});
        tab.setLightIconRes(new int[]{R.drawable.ic_main_select, R.drawable.ic_main_me_select});
        tab.setNormalIconRes(new int[]{R.drawable.ic_main_unselect, R.drawable.ic_main_me_unselect});
        //设置文字颜色
        tab.setTextColor(R.color.main_tag_unselect);
        tab.setSelectedTextColor(R.color.main_tag_select);

        // main容器
        vp_viewpager.setAdapter(new MainPageerAdapter(MainActivity.this, getSupportFragmentManager(), viewContainer));
        tab.setViewPager(vp_viewpager);
        vp_viewpager.setCurrentItem(0);
    }

    /**
     * 获取基础数据
     */
    private void initBaseData() {
        // Each call starts a fetch through a logic object. This activity implements the callback
        // interfaces for gift list, emotion, diamond and update results.
        GiftLogic giftLogic = getLogic(GiftLogic.class);
        giftLogic.getGiftList();
        giftLogic.getGiftCountList();
        BlessingBagLogic blessingBagLogic = getLogic(BlessingBagLogic.class);
        blessingBagLogic.getBagList();
        blessingBagLogic.getBagCountList();
        getLogic(ConstantLogic.class).getAllConstants();
        getLogic(RoomManageLogic.class).queryRoomTags();
        // 尝试获取钻石
        userLogic.receiveDiamond();
        getLogic(EmotionLogic.class).getEmotions();
        LoginResult login = SessionManager.getInstance().getSession();
        // The first-login toast shows once. Setting the flag to 0 on the shared session object
        // stops later calls in the same session from showing it again.
        if (login != null && login.getIsfirst() == 1) {
            ToastHelper.toastBottom(this, getString(R.string.first_login_bonus));
            login.setIsfirst(0);
        }
        getLogic(GameGroupLogic.class).getGameList();
        // 自动升级包
        getLogic(UpdateLogic.class).autoCheckUpdate();
    }

    @Override
    protected void onResume() {
        // Every resume re-queries notices and the game user list, restarts the room join helper
        // and re-inits the game space installer. The next-day timer is armed only if none is
        // pending.
        Logger.info(TAG, "MainActivity::onResume");
        super.onResume();
        noticeLogic.queryNoticeInfo();
        joinRoomImp.onStart();
        gameSpaceInstall.init();

        String newAvatar = null;
        LoginResult login = SessionManager.getInstance().getSession();
        if (null != login) {
            newAvatar = login.getUser().getAvatar();
        }
        if (!TextUtils.equals(orig_avatar, newAvatar)) {
            orig_avatar = newAvatar;
        }
        gameGroupLogic.queryBobUserList();
        postDelayedXextDay();
        onGetUnreadInfo();
    }


    /**
     * Non-null while a next-day diamond claim is pending. It serves as the guard against
     * scheduling twice.
     */
    private Handler nextDayHandler;

    // 在次日零点过后重新领取钻石
    private void postDelayedXextDay() {
        // onResume calls this on every resume. The null check keeps at most one runnable pending.
        if (nextDayHandler == null) {
            nextDayHandler = new Handler();
            Date date = new Date(System.currentTimeMillis());
            // Delay until shortly after midnight, ignoring seconds. At 22:30: h=1, m=29, so
            // 3,600,000 + 1,740,000 + 600,000 = 5,940,000 ms, which is 99 minutes, firing around
            // 00:09.
            int h = 23 - date.getHours();
            int m = 59 - date.getMinutes();
            long delay = h * 3600 * 1000
                    + m * 60
                    * 1000 + 600000;//用毫秒值来表示延时
            nextDayHandler.postDelayed(
                    new Runnable() {//每执行一次将锁取消
                        @Override
                        public void run() {
                            // Resets the diamond retry budget for the new day and clears the guard
                            // so the recursive call can schedule the following night.
                            rdRetry = 0;
                            nextDayHandler = null;
                            userLogic.receiveDiamond();
                            postDelayedXextDay();
                        }
                    }, delay);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "MainActivity::onNewIntent");
        handleIntent(intent);
    }

    /**
     * The routing data sits in a nested Intent under the "intent" extra. Its "message" int selects
     * a screen, a separate "jionRoom" long can trigger a room join, and its data URI is then
     * handed to UriSchemes. Types with no case navigate nowhere, but the join and URI steps still
     * run.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Intent noticeIntent = intent.getParcelableExtra("intent");
        if (null != noticeIntent) {
            int type = noticeIntent.getIntExtra("message", -1);
            long id;
            switch (type) {
                // 通知类消息
                case 1:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 20:
                case 21:
                case 22:
                    UIHelper.startNotifyActivity(this);
                    break;
                case 30:
                case 31:
                    // Defaults to 0 when the extra is missing, so the id > 0 check skips
                    // navigation. The long is cast to int for the family screen.
                    id = noticeIntent.getLongExtra("data", 0);
                    if (id > 0) {
                        UIHelper.startFamilyMainActivity(this, (int) id);
                    }
                    break;
                case 40:
                    UIHelper.startOpenImConversationActivity(this);
                    break;
                case 6:
                    UIHelper.startFansActivity(this);
                    Logger.info(TAG, "handle intent type: NOTICE_FOLLOW");
                    break;
                case 33:
                    // If the cached user info already shows a family, the family screen opens now.
                    // Otherwise the pending flag defers it until onUserInfo delivers the user.
                    UserInfo user = userLogic.getMyUserInfo();
                    if (familyLogic.isUserInFamily(user)) {
                        id = user.getFamily().getId();
                        UIHelper.startFamilyMainActivity(this, (int) id);
                    } else {
                        isPendingFamily = true;
                    }
                    break;
                case 5:
                    UIHelper.startMyGiftActivity(this);
                    Logger.info(TAG, "handle intent type: NOTICE_GIFT");
                    break;
                case 8:
                    UIHelper.startIncomeActivity(this);
                    break;
                // 进入房间
                case 2:
                case 3:
                case 99:
                    // Falls back to the current room id from RoomLogic, so without a "data" extra
                    // the current room is joined again, if its id is positive.
                    id = noticeIntent.getLongExtra("data", RoomLogic.getInstance().getRoomId());
                    if (id > 0) {
                        RoomLogic.getInstance().joinRoom(id);
                    }
                    break;
            }
            // Checked for every nested intent, whatever its type. The -1 default means a missing
            // extra triggers no join.
            long roomId = noticeIntent.getLongExtra("jionRoom", -1);
            if (roomId > 0) {
                Room room = new Room();
                room.setRoomID(roomId);
                joinRoomImp.joinRoom(room, true);
            }
        }
        // The URI is handled for every non-null nested intent, including those already routed by
        // the switch above.
        if (noticeIntent != null) {
            UriSchemes.handleUri(this, noticeIntent.getData());
        }
    }

    private void onGetUnreadInfo() {
        Logger.info(TAG, "RoomListFragment::onGetUnreadInfo");//获取我的查找界面的红点
        if (null == noticeLogic.getUnreadInfo()) {
            return;
        }
    }


    @Override
    public void onGetNoticeInfo(NoticeMessage.UnreadCountEntity data) {
        Logger.info(TAG, "RoomListFragment::onGetNoticeInfo");
        onGetUnreadInfo();
    }

    @Override
    public void onUserInfo(long uid, UserInfo user) {
        Logger.info(TAG, "RoomListFragment::onUserInfo uid: %d", uid);
        // Only the signed-in user's own info matters here. The pending flag is cleared whether or
        // not a family was found, so a deferred navigation is tried at most once.
        if (uid == getLogic(UserLogic.class).uid()) {
            if (isPendingFamily) {
                if (familyLogic.isUserInFamily(user)) {
                    UIHelper.startFamilyMainActivity(this, (int) user.getFamily().getId());
                }
                isPendingFamily = false;
            }
            onGetUnreadInfo();
        }
    }

    @Override
    public void onUserInfoFail(long uid) {
        Logger.error(TAG, "RoomListFragment::onUserInfoFail uid: %d", uid);
    }

    private GameGroupLogic gameGroupLogic;

    /**
     * 拦截退出
     */
    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of calling super, so this activity is not
        // finished and stays in the back stack.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The own-room action builds a Room whose id is the user's uid. All paths return false,
        // even when an item was handled.
        switch (item.getItemId()) {
            case R.id.action_search:
                UIHelper.startSearchActivity(this);
                break;
            case R.id.action_rank:
                UIHelper.startRankActivity(this);
                break;
            case R.id.action_myroom:
                Room room = new Room();
                room.setRoomID(userLogic.uid());
                joinRoomImp.joinRoom(room);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onNewVersionUpdate(String version, String description) {
        Logger.info(TAG, "MainActivity::onNewVersionUpdate");
        // The final argument marks the update as optional here and forced in onForceUpdate.
        UIHelper.startUpdateDialog(this, version, description, false);
    }

    @Override
    public void onForceUpdate(String version, String date) {
        Logger.info(TAG, "MainActivity::onForceUpdate");
        UIHelper.startUpdateDialog(this, version, date, true);
    }

    @Override
    public void OnGiftListInfo(final GiftList result) {
        // Gift icons are preloaded into the image cache two minutes later. new Handler() binds to
        // the calling thread's Looper, so this callback must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Gift gift : result.getList()) {
                    ImageCache.getInstance().loadImage(gift.getIcon(), new SimpleImageLoadingListener());
                }
            }
        }, 2 * 60 * 1000);
    }

    @Override
    public void OnGiftListInfoFail() {
        Logger.error(TAG, "MainActivity::OnGiftListInfoFail");
    }

    @Override
    public void onEmotionInfoFailed() {
        Logger.error(TAG, "MainActivity::onEmotionInfoFailed");
    }

    @Override
    public void onEmotionInfoSuccess() {
        Logger.info(TAG, "MainActivity::onEmotionInfoSuccess");
        // Emotion images are initialised three minutes after a successful emotion fetch, through
        // the same delayed-Handler pattern.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLogic(EmotionLogic.class).initEmotionImg();
            }
        }, 3 * 60 * 1000);
    }

    @Override
    public void onGameBindInfoFailed() {
        Logger.info(TAG, "MainActivity::onBobInfoFailed");
    }

    @Override
    public void onGameBindInfoSuccess() {
        Logger.info(TAG, "MainActivity::onGameBindInfoSuccess");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameSpaceInstall.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the installer is released and the join helper stopped on every pause,
        // then set up again on resume.
        gameSpaceInstall.release();
        joinRoomImp.onStop();
    }

    @Override
    public void onDestroy() {
        joinRoomImp.onDestroy();
        // Cancels a pending next-day claim, so it cannot run after the activity is destroyed.
        if (nextDayHandler != null) {
            nextDayHandler.removeCallbacksAndMessages(null);
        }
        JBTinyWebView.setMainFragment(null);
        super.onDestroy();
    }

    /**
     * Count of diamond retries. Only the next-day runnable resets it to 0, so the retry budget is
     * shared by the initial claim and every nightly claim.
     */
    private int rdRetry = 0;

    @Override
    public void onReceiveDiamondSuccess(DiamondResult result) {
        Logger.info(TAG, "MainActivity::onReceiveDiamondSuccess success:" + result.getSuccess() + ", code:" + result.getCode());
        // A success value of 1 ends the attempt. On failure, codes 1 and 2 stop retrying, and any
        // other code schedules a retry.
        if (result.getSuccess() == 1) {
            result.getReward();
        } else {
            if (result.getCode() != 1 && result.getCode() != 2) {
                // 错误，该重复，就重复去吧。
                receiveDiamond();
            }
        }
    }

    @Override
    public void onReceiveDiamondFail() {
        // 重复
        receiveDiamond();

    }

    /**
     * The counter is incremented before the check, so a run yields at most two retries: counts 1
     * and 2 retry after 5 seconds, and count 3 stops.
     */
    private void receiveDiamond() {
        rdRetry++;
        if (rdRetry < 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userLogic.receiveDiamond();
                }
            }, 5000);
        }
    }

    @Override
    public void onFollowLiveCardClick(FollowLive item, View v) {
        // Joins the room whose id is carried by the clicked follow card.
        Room room = new Room();
        room.setRoomID(item.getRoomId());
        joinRoomImp.joinRoom(room);
    }

}
