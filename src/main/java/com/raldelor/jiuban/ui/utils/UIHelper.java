/*
 * Central navigation helper in which most public methods open one screen. That screen is either an
 * activity or a fragment hosted by FragmentHostActivity, usually named by a class-name string
 * under the ui package prefix, with arguments in a Bundle. The private helpers add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. They also create dialogs from a
 * class name.
 */
package com.raldelor.jiuban.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.feedback.FeedBackHelper;
import com.raldelor.jiuban.ui.FragmentHostActivity;
import com.raldelor.jiuban.ui.LoginSetActivity;
import com.raldelor.jiuban.ui.SearchActivity;
import com.raldelor.jiuban.ui.WebBrowserFragment;
import com.raldelor.jiuban.ui.dialog.UpdateDialog;
import com.raldelor.jiuban.ui.main.MainActivity;

public class UIHelper {
    /**
     * Package prefix for screens named by string; a misspelled or moved class name is only caught
     * at runtime.
     */
    private static final String UI = "com.raldelor.jiuban.ui.";

    /**
     * Passes the fragment's full class name and optional arguments to FragmentHostActivity, which
     * hosts it.
     */
    private static void startFragment(Context context, String fragment, Bundle args) {
        FragmentHostActivity.start(context, fragment, args);
    }

    private static void startFragment(Context context, String fragment) {
        startFragment(context, fragment, null);
    }

    /**
     * Starting an activity from a non-Activity context such as the application context needs
     * FLAG_ACTIVITY_NEW_TASK, or Android throws.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Resolves the activity by class name within this app's package.
     */
    private static void startActivity(Context context, String activity) {
        startActivity(context, new Intent().setClassName(context, activity));
    }

    /**
     * Instantiates the fragment by class name and shows it under that same name as its tag; the
     * class must be a DialogFragment, or the cast fails.
     */
    private static void showDialog(FragmentActivity activity, String dialog, Bundle args) {
        DialogFragment fragment = (DialogFragment) Fragment.instantiate(activity, dialog, args);
        fragment.show(activity.getSupportFragmentManager(), dialog);
    }

    /**
     * Copies the incoming intent's extras and data URI onto the MainActivity intent, so a
     * forwarded launch keeps its payload; a null intent opens MainActivity plainly.
     */
    public static void startMainActivity(Activity activity, Intent intent) {
        Intent main = new Intent(activity, MainActivity.class);
        if (intent != null) {
            main.putExtras(intent);
            main.setData(intent.getData());
        }
        activity.startActivity(main);
    }

    /**
     * Nests the whole original intent under the intent extra instead of copying its parts.
     */
    public static void startLoginActivity(Activity activity, Intent intent) {
        Intent login = new Intent(activity, LoginSetActivity.class);
        if (intent != null) {
            login.putExtra("intent", intent);
        }
        activity.startActivity(login);
    }

    public static void startSearchActivity(Context context) {
        startActivity(context, new Intent(context, SearchActivity.class));
    }

    public static void startRankActivity(Context context) {
        startFragment(context, UI + "me.RankFragment");
    }

    public static void startRoomActivity(Context context) {
        startActivity(context, UI + "room.RoomActivity");
    }

    /**
     * Only the room id travels to the password dialog, under the key roomId.
     */
    public static void startEnterRoomPasswordDialog(FragmentActivity activity, Room room) {
        Bundle args = new Bundle();
        args.putLong("roomId", room.getRoomID());
        showDialog(activity, UI + "dialog.EnterRoomPasswordDialog", args);
    }

    /**
     * Shown under the fixed tag update.
     */
    public static void startUpdateDialog(FragmentActivity activity, String version, String text, boolean force) {
        UpdateDialog.newInstance(version, text, force).show(activity.getSupportFragmentManager(), "update");
    }

    public static void startWebBrowser(Context context, String url, String title) {
        Bundle args = new Bundle();
        args.putString(WebBrowserFragment.ARG_URL, url);
        args.putString(WebBrowserFragment.ARG_TITLE, title);
        startFragment(context, WebBrowserFragment.class.getName(), args);
    }

    public static void startProfileActivity(Context context, long uid) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        // The profile to show is passed as uid.
        startFragment(context, UI + "profile.ProfileFragment", args);
    }

    public static void startFansActivity(Context context) {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        startFragment(context, UI + "me.RelationFragment", args);
    }

    public static void startNotifyActivity(Context context) {
        startFragment(context, UI + "me.NotifyFragment");
    }

    public static void startMyGiftActivity(Context context) {
        startFragment(context, UI + "me.MyGiftFragment");
    }

    public static void startLevelActivity(Context context) {
        startFragment(context, UI + "me.LevelFragment");
    }

    public static void startVipInfoActivity(Context context) {
        startFragment(context, UI + "me.VipInfoFragment");
    }

    public static void startIncomeActivity(Context context) {
        startFragment(context, UI + "me.income.IncomeFragment");
    }

    public static void startIncomeExchangeDiamondActivity(Context context) {
        startFragment(context, UI + "me.income.IncomeExchangeDiamondFragment");
    }

    public static void startWithdrawActivity(Context context) {
        startFragment(context, UI + "me.income.WithdrawFragment");
    }

    public static void startIncomeWithdrawRecordActivity(Context context) {
        startFragment(context, UI + "me.income.IncomeWithdrawRecordFragment");
    }

    public static void startEarningsRecordActivity(Context context) {
        startFragment(context, UI + "me.income.EarningsRecordFragment");
    }

    public static void startPlaymateActivity(Context context) {
        startFragment(context, UI + "me.income.PlaymateFragment");
    }

    public static void startChargeInfoActivity(Context context) {
        startFragment(context, UI + "me.charge.ChargeInfoFragment");
    }

    public static void startAboutActivity(Context context) {
        startFragment(context, UI + "me.setting.AboutFragment");
    }

    public static void startNotificationActivity(Context context) {
        startFragment(context, UI + "me.setting.NotificationFragment");
    }

    /**
     * Needs no context; FeedBackHelper opens its own screen.
     */
    public static void startFeedBackActivity() {
        FeedBackHelper.openFeedbackActivity();
    }

    /**
     * Devices at API 23 (M) or above open VivoSixBackstagePermissionsActivity; older ones open
     * VivoBackstagePermissionsActivity.
     */
    public static void startPermissionsGuardActivity(Context context) {
        startActivity(context, UI + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? "game.guard.VivoSixBackstagePermissionsActivity" : "game.guard.VivoBackstagePermissionsActivity"));
    }

    public static void startFamilyMainActivity(Context context, int familyId) {
        Bundle args = new Bundle();
        args.putInt("fid", familyId);
        startFragment(context, UI + "family.family.FamilyMainFragment", args);
    }

    public static void startCreateFamilyActivity(Context context) {
        startFragment(context, UI + "family.family.CreateFamilyFragment");
    }

    public static void startFamilyCreateActivity(Context context) {
        startFragment(context, UI + "family.family.FamilyCreateFragment");
    }

    public static void startOpenImConversationActivity(Context context) {
        startFragment(context, UI + "openim.ConversationListFragment");
    }

    public static void startInviteFriendsActivity(Context context) {
        startFragment(context, UI + "room.InviteFriendsFragment");
    }

    /**
     * Shared by the tribe screens: the id goes under the given key, and the fragment is resolved
     * in the openim.tribe package.
     */
    private static void startTribe(Context context, String fragment, String key, long id) {
        Bundle args = new Bundle();
        args.putLong(key, id);
        startFragment(context, UI + "openim.tribe." + fragment, args);
    }

    public static void startTribeCreateActivity(Context context, long familyId) {
        startTribe(context, "TribeCreateFragment", "familyId", familyId);
    }

    public static void startTribeInfoActivity(Context context, long tribeId) {
        startTribe(context, "TribeInfoFragment", "tribeId", tribeId);
    }

    public static void startTribeMembersActivity(Context context, long tribeId) {
        startTribe(context, "TribeMembersFragment", "tribeId", tribeId);
    }

    public static void startTribeApplyActivity(Context context, long requestId) {
        startTribe(context, "TribeApplyFragment", "requestId", requestId);
    }

    /**
     * Opens the family screen with send set to false.
     */
    public static void startFamilyScreen(Context context, String fragment, int familyId) {
        startFamilyScreen(context, fragment, familyId, false);
    }

    /**
     * Builds the host intent by hand instead of using startFragment, so the family id also goes
     * out as a top-level FID extra besides fid inside the argument bundle.
     */
    public static void startFamilyScreen(Context context, String fragment, int familyId, boolean send) {
        Bundle args = new Bundle();
        args.putInt("fid", familyId);
        args.putBoolean("send", send);
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra(FragmentHostActivity.EXTRA_FRAGMENT, UI + "family.family." + fragment);
        intent.putExtra(FragmentHostActivity.EXTRA_ARGS, args);
        intent.putExtra("FID", familyId);
        startActivity(context, intent);
    }

    public static void startFamilySearchActivity(Context context) {
        startActivity(context, UI + "family.family.FamilySearchActivity");
    }

    public static void startIncomeBindAccountActivity(Context context) {
        startFragment(context, UI + "me.income.IncomeBindAccountFragment");
    }
}
