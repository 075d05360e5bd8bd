/*
 * Drives the gift, wallet, recharge and gift-history screens end to end against the stub server.
 * Each test signs a phone number in over HTTP, launches the app through its launcher intent, then
 * clicks through real views while reading balances off the server's user records. signIn, start
 * and openGiftDialog bring a screen up, while page, cells, pick and text reach into the dialog's
 * tab grids. waitFor lets AppRunner idle the app until a condition holds. Diamond balances are
 * written under the server state's lock, and gold is read back through a fresh session on
 * account/info.
 */
package com.raldelor.jiuban.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.room.RoomMainFragment;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Sending gifts and the wallet, each from the app's start against the stub server. */
public class GiftTest extends AppTest {
    /**
     * Room id passed as the "data" extra to open the room, and used to reach that room's seats and
     * contributions on the server.
     */
    private static final long ROOM = 1001;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seats b at seat 2 and c at seat 5. The dialog's refusals are then checked in order, before
     * three sends: 10 of tab 1's first gift to both seats, one backpack item to c only, and one to
     * b from a dialog built with b preselected.
     */
    @Test
    public void giftDialogSendsToSeatedUsers() throws Exception {
        ServerState.User me = signIn("13800000001");
        ServerState.User b = server.state().createUser("13800000002", "小B", 1, "2000-1-1", "");
        ServerState.User c = server.state().createUser("13800000003", "小C", 0, "2000-1-1", "");
        server.state().roomApi.data(ROOM).seats[2] = b.userID;
        server.state().roomApi.data(ROOM).seats[5] = c.userID;
        // The notice Intent carries message 2 and the room id; start returns the activity opened
        // from it, which this test uses as the room.
        FragmentActivity room = (FragmentActivity) start(new Intent().putExtra("message", 2).putExtra("data", ROOM));
        // Set after the room has opened; the dialog's diamond label later reads this 300.
        setDiamonds(me, 300);
        GiftDialog dialog = openGiftDialog(room);
        View sheet = dialog.getView();
        ViewPager tabs = sheet.findViewById(R.id.vpager);
        tabs.setCurrentItem(2);
        View window = dialog.getDialog().getWindow().getDecorView();
        // Measures and lays out the dialog window at a fixed 720-pixel width with unbounded
        // height, so the pager and its grids have a size before their cells are counted.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        window.layout(0, 0, 720, window.getMeasuredHeight());
        // cells gives -1 while the backpack page has no grid, so this asserts the page is still
        // empty right after layout, before its data has arrived.
        assertEquals(-1, cells(page(dialog, 2)));
        // Two backpack cells, plus a diamond label matching the balance set above, show that both
        // the backpack and the wallet have loaded.
        waitFor(() -> cells(page(dialog, 2)) == 2 && "300".equals(text(sheet, R.id.tv_diamond)));
        tabs.setCurrentItem(0);
        waitFor(() -> cells(page(dialog, 0)) == 4);
        ViewGroup avatars = sheet.findViewById(R.id.rv_avatar_list);
        // One avatar per occupied seat, b's and c's.
        assertEquals(2, avatars.getChildCount());
        // The first avatar's number reads 2, the seat index b was given.
        assertEquals("2", text(avatars.getChildAt(0), R.id.tv_number));

        // Each of the next three sends is refused with its own toast. First no gift is picked,
        // then no recipient is chosen, and then, after select-all and a menu item with id 0 handed
        // to the dialog, the count is zero.
        sheet.findViewById(R.id.rl_give_gift).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        pick(page(dialog, 0), 0);
        sheet.findViewById(R.id.rl_give_gift).performClick();
        assertEquals("请选择赠送对象", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.btn_select_all).performClick();
        dialog.onMenuItemClick(new RoboMenuItem(0));
        sheet.findViewById(R.id.rl_give_gift).performClick();
        assertEquals("礼物数量不能为0", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.rl_number).performClick();
        PopupMenu counts = ShadowPopupMenu.getLatestPopupMenu();
        // The count button opens a six-entry popup; choosing action_10 sets the count label to 10.
        assertEquals(6, counts.getMenu().size());
        counts.getMenu().performIdentifierAction(R.id.action_10, 0);
        assertEquals("10", text(sheet, R.id.tv_gift_count));
        tabs.setCurrentItem(1);
        pick(page(dialog, 1), 0);
        // 2000 is exactly what this send costs. The asserts below find the balance at 0, 1000 gold
        // added to each recipient, and 2000 recorded as this user's room contribution: 2000 / (10
        // gifts × 2 recipients) = 100 diamonds per gift.
        setDiamonds(me, 2000);
        sheet.findViewById(R.id.rl_give_gift).performClick();
        // Polls c's gold over HTTP until the send has reached the server.
        waitFor(() -> gold(c) == 1000);
        assertEquals(1000, gold(b));
        assertEquals(0, me.diamonds);
        assertEquals(2000L, (long) server.state().roomApi.data(ROOM).contribution.get(me.userID));

        // A second dialog in the same room: its backpack cell 1 shows x3, and after the second
        // avatar is clicked only c's gold rises by 10 while b's stays at 1000.
        GiftDialog again = openGiftDialog(room);
        ((ViewPager) again.getView().findViewById(R.id.vpager)).setCurrentItem(2);
        waitFor(() -> cells(page(again, 2)) == 2);
        assertEquals("x3", text(pick(page(again, 2), 1), R.id.tv_gift_price));
        ((ViewGroup) again.getView().findViewById(R.id.rv_avatar_list)).getChildAt(1).performClick();
        again.getView().findViewById(R.id.rl_give_gift).performClick();
        waitFor(() -> gold(c) == 1010);
        assertEquals(1000, gold(b));

        // Built from the room's seat list with b preselected, so sending a backpack item with no
        // avatar click raises only b's gold, 1000 to 1010.
        GiftDialog chosen = new GiftDialog.Builder().setSeatList(RoomLogic.getInstance().getSeats()).setSelect(b.userID).build();
        chosen.show(room);
        // Runs the pending show transaction now so getView is non-null on the next line.
        room.getSupportFragmentManager().executePendingTransactions();
        ((ViewPager) chosen.getView().findViewById(R.id.vpager)).setCurrentItem(2);
        waitFor(() -> cells(page(chosen, 2)) == 2);
        pick(page(chosen, 2), 1);
        chosen.getView().findViewById(R.id.rl_give_gift).performClick();
        waitFor(() -> gold(b) == 1010);
    }

    /**
     * From b's profile with 30 diamonds: the ten-gift count option is refused, while the first
     * count option costs 10 and succeeds.
     */
    @Test
    public void sendGiftFromProfile() throws Exception {
        ServerState.User me = signIn("13800000011");
        ServerState.User b = server.state().createUser("13800000012", "小B", 1, "2000-1-1", "");
        Activity main = start(null);
        setDiamonds(me, 30);
        UIHelper.startProfileActivity(main, b.userID);
        Activity profile = AppRunner.startNext(3000);
        waitFor(() -> "小B".equals(text(profile.getWindow().getDecorView(), R.id.tv_nick)));
        profile.findViewById(R.id.ll_send_gift).performClick();
        // The gift picker opened from the profile is a popup window, read as the app's latest one.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("送给：小B", text(popup, R.id.tv_send_to));
        // pick both builds cell 1 of the gift grid to read its name and clicks it, before the
        // SendGiftDialog is waited for.
        assertEquals("棒棒糖", text(pick(popup.findViewById(R.id.gift_grid), 1), R.id.tv_gift_name));
        SendGiftDialog send = waitFor(() -> find((FragmentActivity) profile, SendGiftDialog.class));
        ViewGroup counts = send.getView().findViewById(R.id.gift_count_grid);
        waitFor(() -> counts.getChildCount() == 4);
        assertEquals("十全十美", text(counts.getChildAt(1), R.id.tv_mean));
        counts.getChildAt(1).performClick();
        assertEquals("数量：10", text(send.getView(), R.id.tv_send_count));
        send.getView().findViewById(R.id.btn_send_gift).performClick();
        // The ten-gift count is refused with a toast while the balance is still 30.
        waitFor(() -> "钻石不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // Back to the first count option; after the send the sender goes 30 to 20 and b holds 10
        // gold.
        counts.getChildAt(0).performClick();
        send.getView().findViewById(R.id.btn_send_gift).performClick();
        waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, me.diamonds);
        assertEquals(10, gold(b));
    }

    /**
     * Recharge never pays: both the rl_aliPay button in the payment dialog and the wx channel
     * answer with the unfinished-payment toast, and the 50-diamond balance is unchanged.
     */
    @Test
    public void rechargeIsAnsweredUnpaid() throws Exception {
        ServerState.User me = signIn("13800000021");
        Activity main = start(null);
        setDiamonds(me, 50);
        UIHelper.startChargeInfoActivity(main);
        FragmentActivity charge = (FragmentActivity) AppRunner.startNext(3000);
        View screen = charge.getWindow().getDecorView();
        ViewGroup products = charge.findViewById(R.id.product_list);
        // The screen is loaded when the monthly diamond total shows the 50 set above and three
        // products are listed.
        waitFor(() -> "50".equals(text(screen, R.id.tv_diamond_month_total_content)) && products.getChildCount() == 3);
        charge.findViewById(R.id.ll_pay_channel_wx).performClick();
        // Choosing a channel before any product is refused with a toast.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals("¥30", text(products.getChildAt(1), R.id.tv_product_price));
        products.getChildAt(1).performClick();
        // Clicking the ¥30 product opens the payment dialog, which shows 300 diamonds for ¥30.
        PayOptionDialog pay = waitFor(() -> find(charge, PayOptionDialog.class));
        assertEquals("300钻石", text(pay.getView(), R.id.tv_diamond));
        assertEquals("¥30", text(pay.getView(), R.id.tv_real_money));
        pay.getView().findViewById(R.id.rl_aliPay).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the latest toast so the next wait cannot pass on the one already shown.
        ShadowToast.reset();
        AppRunner.settle(100);
        // With a product now selected, the wx channel reaches payment and is answered unpaid too.
        charge.findViewById(R.id.ll_pay_channel_wx).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, me.diamonds);
    }

    /**
     * Two gifts are posted straight to the server, one each way. The list opened from notice
     * message 5 then shows the received one, and after the send tab is clicked, the sent one.
     */
    @Test
    public void myGiftsFromNotice() throws Exception {
        ServerState.User me = signIn("13800000031");
        ServerState.User b = server.state().createUser("13800000032", "小B", 1, "2000-1-1", "");
        // Both balances are set so each user can afford their gift.
        b.diamonds = 10;
        me.diamonds = 10;
        // b sends through a fresh server session; gift 1 times 3 appears below as the received row
        // ending x3.
        post("gift/send", "_key=" + server.state().newSession(b) + "&user_id=" + me.userID + "&gift_id=1&count=3");
        // The app's own session key sends gift 2 once to b.
        post("gift/send", "_key=" + SessionManager.getInstance().getKey() + "&user_id=" + b.userID + "&gift_id=2&count=1");
        Activity gifts = start(new Intent().putExtra("message", 5));
        ListView list = gifts.findViewById(R.id.lv_my_gift);
        waitFor(() -> list.getCount() == 1 && "小B 送了 玫瑰 x3".equals(list.getItemAtPosition(0)));
        gifts.findViewById(R.id.tv_send_gift).performClick();
        waitFor(() -> list.getCount() == 1 && "送给 小B 棒棒糖 x1".equals(list.getItemAtPosition(0)));
    }

    /**
     * Logs phone in over HTTP and installs the result as the app's session so screens act as this
     * user. Returns the server's record for that phone.
     */
    private ServerState.User signIn(String phone) throws Exception {
        JsonObject login = post("user/login/phone", "phone=" + phone + "&nick=" + URLEncoder.encode("我", "UTF-8")
                + "&gender=1&birthday=2000-1-1&avatar=");
        SessionManager.getInstance().setSession(new Gson().fromJson(login, LoginResult.class));
        return server.state().userByPhone(phone);
    }

    /**
     * Grants the storage and audio permissions, then launches the app through its launcher intent.
     * A notice rides along as the "intent" extra, and in that case the second activity started is
     * returned instead of the first.
     */
    private Activity start(Intent notice) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppRunner.start(notice == null ? launcher : launcher.putExtra("intent", notice));
        Activity screen = AppRunner.startNext(8000);
        return notice == null ? screen : AppRunner.startNext(8000);
    }

    /**
     * The room's gift icon adds the dialog through RoomMainFragment's child manager; running its
     * pending transactions makes the dialog findable right away.
     */
    private static GiftDialog openGiftDialog(FragmentActivity room) {
        room.findViewById(R.id.iv_gift).performClick();
        find(room, RoomMainFragment.class).getChildFragmentManager().executePendingTransactions();
        return find(room, GiftDialog.class);
    }

    private static void setDiamonds(ServerState.User user, int diamonds) throws Exception {
        // Waits until the server's record for user has a diamondDay before overwriting the
        // balance. The write holds the server state's monitor, so it is ordered with server code
        // that synchronizes on the same object.
        waitFor(() -> user.diamondDay != null);
        synchronized (server.state()) {
            user.diamonds = diamonds;
        }
    }

    /**
     * Opens a new server session for user and reads gold from account/info, so it works for any
     * user, not only the signed-in one.
     */
    private static long gold(ServerState.User user) throws Exception {
        return post("account/info", "_key=" + server.state().newSession(user)).get("gold").getAsLong();
    }

    /**
     * First fragment of cls on screen whose view exists, or null so that waitFor keeps polling.
     */
    private static <T extends Fragment> T find(FragmentActivity screen, Class<T> cls) {
        for (Fragment f : AppRunner.fragments(screen)) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * tab indexes the three page classes in pager order. Returns the first child of that page's
     * gift_pager as its grid, or null when the page has no view yet or its pager has no children.
     */
    private static AdapterView<?> page(GiftDialog dialog, int tab) {
        Class<?>[] tabs = {GifeFragment1.class, BagFragment1.class, BackpackFragment.class};
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (tabs[tab].isInstance(page) && page.getView() != null) {
                ViewGroup pager = page.getView().findViewById(R.id.gift_pager);
                return pager.getChildCount() == 0 ? null : (AdapterView<?>) pager.getChildAt(0);
            }
        }
        return null;
    }

    private static int cells(AdapterView<?> grid) {
        return grid == null ? -1 : grid.getAdapter().getCount();
    }

    /**
     * Builds a fresh cell from the adapter rather than reading an on-screen child, then performs
     * the item click with position as both position and id. The returned cell lets callers read
     * its text.
     */
    private static View pick(AdapterView<?> grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return cell;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls value while AppRunner idles the app, up to the 5000 limit. Any non-null result other
     * than Boolean.FALSE ends the wait, and the last value computed is returned, so conditions
     * yield TRUE and lookups yield the found object.
     */
    @SuppressWarnings("unchecked")
    private static <T> T waitFor(Callable<T> value) throws Exception {
        Object[] got = new Object[1];
        AppRunner.idleUntil(() -> {
            got[0] = value.call();
            return got[0] != null && !Boolean.FALSE.equals(got[0]);
        }, 5000);
        return (T) got[0];
    }

    /**
     * Sends form as a UTF-8 POST body to the stub server and parses the reply as a JSON object;
     * unlike FamilyTestBase.post, it does not check the reply's code.
     */
    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
