/*
 * Runs every subclass's tests under Robolectric against one shared StubServer per test class. The
 * server starts before the class's first test, and its URL and socket port go into system
 * properties. It stops after the last test. After each test, the session, the notification
 * observers and a static click flag are reset, so later tests start clean.
 */
package com.raldelor.jiuban;

import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: one in-process StubServer on 127.0.0.1 per test class, with the app's
 * server settings pointed at it before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = new StubServer();
        server.start();
        System.setProperty("jiuban.server", server.url());
        System.setProperty("jiuban.socket.host", "127.0.0.1");
        System.setProperty("jiuban.socket.port", String.valueOf(server.socketPort()));
    }

    @After
    public void resetAppState() throws Exception {
        SessionManager.getInstance().clearSession();
        // The observer list is a private field of the shared NotificationCenter instance, so it is
        // reached by reflection; without clearing it, each test's observers would pile up and keep
        // receiving later tests' events.
        java.lang.reflect.Field observers = NotificationCenter.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((java.util.List<?>) observers.get(NotificationCenter.INSTANCE)).clear();
        // The debouncing click listener's static flag is forced back to true, so a click whose
        // re-enable never ran cannot leave later performClick calls ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }
}
