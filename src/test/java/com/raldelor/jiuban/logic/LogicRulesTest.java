/*
 * Exercises the logic layer without any screen, under a plain Application. AppLogic and the JSON
 * parser are initialised here. One observer turns each callback under test into a string in
 * events. Each test triggers a logic call and takes events in order with next(), so the asserts
 * check both what was reported and in what order.
 */
package com.raldelor.jiuban.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fastwork.httpbase.HttpResultManager;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.DiamondResult;
import com.raldelor.jiuban.api.bean.RoomListResult;
import com.raldelor.jiuban.api.request.HttpResultParser;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.LBSCallback;
import com.raldelor.jiuban.logic.callback.LoginCallback;
import com.raldelor.jiuban.logic.callback.RoomListCallback;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.logic.login.LoginLogic;
import com.raldelor.jiuban.logic.login.PhoneLogin;
import com.raldelor.jiuban.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Rules of the sign-in, location, room-list and diamond logic against the stub server. */
@Config(application = Application.class)
public class LogicRulesTest extends AppTest {
    /**
     * JUnit makes a new instance per test, and AppTest's reset removes the observer added in
     * setUp, so only the current test's observer appends here.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Init must come before getLogic calls, and the parser is set so HTTP results decode into
        // the app's result beans.
        AppLogic.INSTANCE.init(RuntimeEnvironment.getApplication());
        HttpResultManager.setJsonParser(new HttpResultParser());
        NotificationCenter.INSTANCE.addObserver(new Observer());
    }

    /**
     * Callbacks no test checks have empty bodies; an added photo's URL is stored bare, so next()
     * returns it as a String the upload test can open.
     */
    private class Observer implements LBSCallback.LocationInfo, LoginCallback.Login, UserCallback.ReceiveDiamondResult, UserCallback.PhotoInfo, RoomListCallback.LoadRoomList {
        public void onLocationChanged(int resCode) { events.add("location " + resCode); }
        public void onLoginSuccess() { events.add("login"); }
        public void onLoginFail(int errorCode) { events.add("fail " + errorCode); }
        public void onReceiveDiamondSuccess(DiamondResult r) { events.add("diamond " + r.getSuccess() + "/" + r.getCode()); }
        public void onReceiveDiamondFail() { events.add("diamond fail"); }
        public void onUpdatePhoto(int id, String url) {}
        public void onUpdatePhotoFail() {}
        public void onAddedPhoto(int id, String url) { events.add(url); }
        public void onAddedPhotoFail() { events.add("photo fail"); }
        public void onDeletePhoto(int id) {}
        public void onDeletePhotoFail() {}
        public void onLoadFirstFinished(RoomListResult r, int type, boolean more) { events.add("rooms " + type); }
        public void onLoadFirstError(String msg, int type) {}
        public void onLoadMoreFinished(RoomListResult r, int type, boolean more) {}
        public void onLoadMoreError(String msg, int type) {}
    }

    /**
     * Idles up to 5000 ms for an event, then removes the oldest, so events are consumed in arrival
     * order.
     */
    private Object next() {
        AppRunner.idleUntil(() -> !events.isEmpty(), 5000);
        return events.remove(0);
    }

    @Test
    public void locationInMicroDegreesOrMinusOneWithoutPermission() {
        Application app = RuntimeEnvironment.getApplication();
        LBSInfoLogic lbs = AppLogic.INSTANCE.getLogic(LBSInfoLogic.class);
        lbs.initLbsInfo();
        lbs.startLocation();
        // Without location permission, startLocation reports result code -1.
        assertEquals("location -1", next());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        lbs.startLocation();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.1291);
        fix.setLongitude(113.2644);
        shadowOf(lm).simulateLocation(fix);
        assertEquals("location 0", next());
        // The fix is kept in microdegrees: 23.1291 x 1,000,000 = 23,129,100 and 113.2644 x
        // 1,000,000 = 113,264,400.
        assertEquals(23129100, lbs.getLat());
        assertEquals(113264400, lbs.getLng());
    }

    @Test
    public void refusedDiamondKeepsItsCodeAndRefusedStoredSessionIsDropped() throws Exception {
        new PhoneLogin().userPhoneLogin(RuntimeEnvironment.getApplication(), "", "小红", 0, "2001-2-3", "");
        assertEquals("login", next());
        UserLogic user = AppLogic.INSTANCE.getLogic(UserLogic.class);
        user.receiveDiamond();
        // The first claim must report success 1 and code 0, and the second success 0 with code 1,
        // so a refused claim still arrives as a result carrying the server's code.
        assertEquals("diamond 1/0", next());
        user.receiveDiamond();
        assertEquals("diamond 0/1", next());

        server.state().users.get(user.uid()).banned = true;
        // The in-memory session is cleared by reflection, so autoLogin has to send the stored
        // session, which the server now refuses.
        Field session = SessionManager.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(SessionManager.getInstance(), null);
        LoginLogic login = AppLogic.INSTANCE.getLogic(LoginLogic.class);
        login.autoLogin();
        assertEquals("fail " + ServerState.CODE_BANNED, next());
        assertEquals(LoginLogic.LOGINRES.LOGIN_FAIL, login.getLoginres());
        // A ban must set LOGIN_FAIL and also drop the stored session.
        assertNull(SessionManager.getInstance().getStoredSession());
    }

    @Test
    public void roomListAnsweredAfterReleaseIsStillTold() {
        new PhoneLogin().userPhoneLogin(RuntimeEnvironment.getApplication(), "", "小红", 0, "2001-2-3", "");
        assertEquals("login", next());
        RoomListLogic rooms = AppLogic.INSTANCE.getLogic(RoomListLogic.class);
        rooms.queryFirstRoomList(1, 0);
        // Releasing right after the request must not stop its answer: the first-page result for
        // type 1 must still reach observers.
        rooms.release();
        assertEquals("rooms 1", next());
    }

    @Test
    public void uploadedPhotoIsServedBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Seven bytes whose last is 9 are written, so the read-back can check both length and
            // content.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 9});
        }
        AppLogic.INSTANCE.getLogic(UserLogic.class).addPhoto(file.getAbsolutePath(), 10);
        try (InputStream in = new URL((String) next()).openStream()) {
            byte[] back = new byte[8];
            // The served file must hold the 7 written bytes in an 8-byte buffer, with 9 at index
            // 6.
            assertEquals(7, in.read(back));
            assertEquals(9, back[6]);
        }
    }
}
