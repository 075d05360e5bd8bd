/*
 * Collects a new user's profile after phone verification: gender, nickname, birthday and avatar.
 * It then hands them to PhoneLogin along with the phone number from the starting intent. The
 * avatar path picked in ImageSelectorActivity comes back through onActivityResult and is uploaded
 * by UserLogic; onAddedPhoto then stores the returned fid and shows the downloaded image. The
 * DatePicker listener fills the birthday string, and loginset refuses to submit until fid,
 * nickname and birthday are all filled. Login results arrive through the LoginCallback methods:
 * success opens the main screen and finishes, failure shows a toast.
 */
package com.raldelor.jiuban.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.common.util.ImageUtils;
import com.raldelor.jiuban.logic.LBSInfoLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.LoginCallback;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.logic.login.LoginLogic;
import com.raldelor.jiuban.logic.login.PhoneLogin;
import com.raldelor.jiuban.ui.dialog.LoadingDialog;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.CircleImageView;
import com.raldelor.jiuban.widget.datepicker.date.DatePicker;
import com.raldelor.jiuban.widget.kenburnsview.KenBurnsView;
import com.raldelor.jiuban.widget.kenburnsview.Transition;
import com.raldelor.jiuban.widget.photo.view.ImageSelectorActivity;
import com.fastwork.common.commonUtils.fileUtils.PreferencesUtils;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.report.ReportHelp;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class LoginSetActivity extends ActionBarActivity implements LoginCallback.Login, UserCallback.PhotoInfo , KenBurnsView.TransitionListener{

    private static final String TAG = "LoginActivity";

    /**
     * Passed as the index to UserLogic.addPhoto; onAddedPhoto receives an index back but does not
     * read it.
     */
    private static final int GET_PHOTO = 10;
    DatePicker datePicker;

    /**
     * Request code for the image picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int SET_USER_IMAG =13;

    private LoadingDialog loadingDialog;
    /**
     * 1 after setBoy and 0 after setGirl; it starts at 0, so the girl value is sent if neither
     * button is pressed.
     */
    int gender =0;
    /**
     * Empty until onAddedPhoto reports an uploaded avatar; loginset treats the empty string as a
     * missing avatar.
     */
    String avatar_fid="";
    /**
     * Null until a date is picked, which loginset treats as missing.
     */
    String birthday;
    private LoginLogic loginLogic;
    private UserLogic userLogic;
    ImageView img_boy,img_girl;
    EditText et_user_name;
    CircleImageView img_add_user;
    /**
     * Created by showLoadingDialog and nulled by dismissLoadingDialog, so the next show builds a
     * fresh one.
     */
    private Runnable loadingRunnable;
    private LBSInfoLogic lbsInfoLogic;
    PhoneLogin phoneLogin;

    // 背景动画相关
    // 动画切换计数
    private int mTransitionsCount = 0;
    // 背景图片资源
    private int[] IMAGE_RES = {R.drawable.bg_login_main_2};
    // 背景图片个数
    private int TRANSITIONS_TO_SWITCH = IMAGE_RES.length;

    // 等待超时close dialog
    private Handler loadingHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set);

        img_boy=findViewById(R.id.img_boy);
        img_girl=findViewById(R.id.img_girl);
        et_user_name=findViewById(R.id.et_user_name);
        datePicker=findViewById(R.id.datePicker);
        img_add_user=findViewById(R.id.img_add_user);
        phoneLogin=new PhoneLogin();
        userLogic=getLogic(UserLogic.class);
        inject(this);
        lbsInfoLogic = getLogic(LBSInfoLogic.class);

        initLoginView();
        ReportHelp.onEvent(this, "login");
        loginLogic = getLogic(LoginLogic.class);


        Logger.info(TAG, "LoginActivity::onCreate");

        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Joined with no zero padding, so year 1995, month 3, day 7 becomes "1995-3-7".
                birthday=year+"-"+month+"-"+day;
            }
        });
    }

    public void back(View view){
        finish();
    }

    /**
     * Stores gender 1 and swaps both icons so only one looks selected; setGirl mirrors this with
     * 0.
     */
    public void setBoy(View view){
        gender=1;
        img_boy.setImageDrawable(getResources().getDrawable(R.drawable.img_boy_on));
        img_girl.setImageDrawable(getResources().getDrawable(R.drawable.img_girl_off));
    }

    public void setGirl(View view){
        gender=0;
        img_boy.setImageDrawable(getResources().getDrawable(R.drawable.img_boy_off));
        img_girl.setImageDrawable(getResources().getDrawable(R.drawable.img_girl_on));
    }

    /**
     * An empty fid, an empty nickname, or a null or empty birthday shows a toast and sends
     * nothing. Otherwise PhoneLogin gets the number the starting intent carried under "phone".
     */
    public void loginset(View view){
        if(avatar_fid.equals("")||et_user_name.getText().toString().equals("")||birthday==null||birthday.equals("")){
            Toast.makeText(this,"请检查信息是否完善",Toast.LENGTH_SHORT).show();
        }else {
            phoneLogin.userPhoneLogin(this, getIntent().getStringExtra("phone"), et_user_name.getText().toString(),gender,birthday,avatar_fid);
        }
    }

    public void setImg(View view){
        // Uses SET_USER_IMAG as the request code so the pick routes back to onActivityResult.
        ImageSelectorActivity.start(LoginSetActivity.this, SET_USER_IMAG, 1, 2, true, true, true,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_USER_IMAG && resultCode == RESULT_OK) {
            // The picker returns the chosen paths as a serializable list under "outputList".
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
            // Only the first selected path is used, and only when it is an image.
            if (!ImageUtils.isImage(list.get(0))) {
                Logger.error(this, "%s is not a valid portrait file, do not upload", list.get(0));
                return;
            }
            // The upload's outcome comes back through onAddedPhoto or onAddedPhotoFail.
            userLogic.addPhoto(list.get(0), GET_PHOTO);
        }
    }


    private void initLoginView() {



    }

    @Override
    public void onLoginSuccess() {
        Logger.info(TAG, "LoginActivity::onLoginSuccess");

        dismissLoadingDialog();
        // Whatever Parcelable the caller put under "intent" is forwarded to the main screen; it is
        // null when none was sent.
        Intent intent = getIntent().getParcelableExtra("intent");

        // Location starts only when "first_use" is false. A missing preference counts as true, so
        // on a first launch it is skipped.
        if(PreferencesUtils.getBoolean(this, "first_use", true)){
        }else {
            lbsInfoLogic.initLbsInfo();
            lbsInfoLogic.startLocation();
        }

        UIHelper.startMainActivity(this, intent);
        // Reads the session user, so it must follow a successful login; user id 42 gives the push
        // alias "42_dev".
        MiPushClient.setAlias(this, String.format("%d_dev", SessionManager.getInstance().getSession().getUser().getUserID()), null);
        finish();
    }
    @Override
    public void onLoginFail(int errorCode) {
        Logger.info(TAG, "LoginActivity::onLoginFail");
        // Code 105 gets the ban message and its own report event; every other code gets the
        // generic failure message.
        if (errorCode == 105) {
            ToastHelper.toastBottom(this, R.string.login_fail_ban);
            ReportHelp.onEvent(this, "login_failed_ban");
        } else {
            ToastHelper.toastBottom(this, R.string.login_fail);
            ReportHelp.onEvent(this, "login_failed_normal");
        }
        dismissLoadingDialog();
    }


    /**
     * Shows a non-cancelable loading dialog and posts a runnable that closes it after 20000 ms if
     * no login result dismisses it first. An existing runnable is reused rather than rebuilt.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog.Builder().setShowIcon(false).setTitle(getString(R.string.login_loading)).setCancelable(false).build();
        showDialog(loadingDialog);
        if (loadingRunnable == null) {
            loadingRunnable = new Runnable() {
                @Override
                public void run() {
                    dismissDialog(loadingDialog);
                }
            };
        }
        loadingHandler.postDelayed(loadingRunnable, 20000);
    }

    /**
     * Does nothing if no dialog was ever shown; otherwise it closes the dialog and cancels the
     * pending timeout.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            dismissDialog(loadingDialog);
            if (loadingRunnable != null) {
                loadingHandler.removeCallbacks(loadingRunnable);
                loadingRunnable = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "LoginActivity::onDestroy");
        loginLogic.release();

        // Dropping every posted callback keeps the timeout from touching the dialog after the
        // activity is gone.
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
            loadingHandler = null;
        }
    }

    @Override
    public void onAddedPhoto(int index, String fid) {
        // Stored before the download, so loginset can submit even if the preview image fails to
        // load.
        avatar_fid=fid;
        // The fid is used directly as the image URL. It is downloaded off the main thread, and a
        // null bitmap clears the view.
        new Thread(() -> {
            Bitmap mybitmap=getHttpBitmap(fid);
            runOnUiThread(() -> img_add_user.setImageBitmap(mybitmap));
        }).start();
    }

    /**
     * Downloads and decodes an image on the calling thread. It returns null on any failure, such
     * as a bad URL, a network error or data that is not an image. Both timeouts are 6000 ms.
     */
    public static Bitmap getHttpBitmap(String url){
        URL myFileUrl =null;
        Bitmap bitmap=null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Relaxes StrictMode only for the calling thread, which onAddedPhoto makes a worker
            // thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn= (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The stream is closed by try-with-resources and the connection is disconnected in
            // finally, whether decoding succeeds or throws.
            try (InputStream is=conn.getInputStream()) {
                bitmap= BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A failed upload leaves avatar_fid as it was, so loginset keeps refusing until an upload
     * succeeds.
     */
    @Override
    public void onAddedPhotoFail() {

    }

    /**
     * Required by UserCallback.PhotoInfo; deleting and updating photos needs no handling on this
     * screen.
     */
    @Override
    public void onDeletePhoto(int index) {

    }

    @Override
    public void onDeletePhotoFail() {

    }

    @Override
    public void onUpdatePhoto(int index, String fid) {

    }

    @Override
    public void onUpdatePhotoFail() {

    }
    /**
     * Required by KenBurnsView.TransitionListener; background transitions need no handling here.
     */
    @Override
    public void onTransitionStart(Transition transition) {

    }
    @Override
    public void onTransitionEnd(Transition transition) {

    }
}
