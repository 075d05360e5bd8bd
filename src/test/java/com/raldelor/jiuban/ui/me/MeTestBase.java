/*
 * Shared helpers for the me screen tests. They sign in through PhoneLogin and wait until the
 * server and the session agree, create users held only by the server, and reach screens the way
 * the me tab's list does. They also read TextViews and PullToLoadView rows and wait on conditions
 * with a 5000 ms limit. Most helpers build on waitUntil and next(), which hand off to AppRunner.
 */
package com.raldelor.jiuban.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.login.PhoneLogin;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.FragmentHostActivity;
import com.raldelor.jiuban.ui.main.LeftFragment;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Signs in through the app's phone sign-in and opens the me screens as the me tab or their callers do. */
public abstract class MeTestBase extends AppTest {
    /**
     * The Robolectric application, used to start screens and read strings.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in with gender 1 and birthday 2000-3-25, then waits until the server has the phone's
     * user and the session's user id equals that user's. Queued starts are cleared afterwards, so
     * started() sees only later ones.
     */
    protected ServerState.User signIn(final String phone, String nick) throws Exception {
        AppLogic.INSTANCE.getLogic(PhoneLogin.class).userPhoneLogin(app, phone, nick, 1, "2000-3-25", "");
        waitUntil(() -> server.state().userByPhone(phone) != null && SessionManager.getInstance().isLogin()
                && SessionManager.getInstance().getSession().getUser().getUserID() == server.state().userByPhone(phone).userID);
        shadowOf(app).clearNextStartedActivities();
        return server.state().userByPhone(phone);
    }

    /**
     * Creates the user on the server only, with gender 0 and a 1999 birthday, without touching the
     * session.
     */
    protected ServerState.User user(String phone, String nick) {
        return server.state().createUser(phone, nick, 0, "1999-12-01", "");
    }

    /**
     * Hosts LeftFragment, finds the list entry whose text equals the title string, clicks it and
     * returns the screen it opened. Throws AssertionError when no entry matches.
     */
    protected Activity fromMeTab(int title) {
        FragmentHostActivity.start(app, LeftFragment.class.getName(), null);
        ListView entries = (ListView) ((FragmentActivity) next()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (app.getString(title).equals(entries.getItemAtPosition(i))) {
                entries.performItemClick(entries.getChildAt(i), i, i);
                return next();
            }
        }
        throw new AssertionError("no entry " + app.getString(title));
    }

    protected Activity open(Runnable start) {
        start.run();
        return next();
    }

    protected Activity next() {
        return AppRunner.startNext(5000);
    }

    /**
     * Returns the hosted fragment's class name when the intent names one, otherwise the activity's
     * class name. Throws NullPointerException when no start is queued.
     */
    protected String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        String fragment = intent.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT);
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }

    protected void waitUntil(Callable<Boolean> done) {
        AppRunner.idleUntil(done, 5000);
    }

    protected void waitText(final Activity page, final int id, final String expected) throws Exception {
        waitUntil(() -> expected.equals(text(page, id)));
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the recycler at exactly 480 by 800 so it has child views. It then
     * joins each row's title, detail and value and collapses runs of spaces, so a row with title
     * a, an empty detail and value b reads "a b".
     */
    protected static List<String> rows(View list) {
        RecyclerView recycler = ((PullToLoadView) list).getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            MeRowAdapter.Row row = (MeRowAdapter.Row) recycler.getChildViewHolder(recycler.getChildAt(i));
            rows.add((row.title.getText() + " " + row.detail.getText() + " " + row.value.getText()).replaceAll(" +", " ").trim());
        }
        return rows;
    }

    protected void waitRows(final View list, final String... expected) throws Exception {
        waitUntil(() -> Arrays.asList(expected).equals(rows(list)));
    }

    /**
     * Lets 10 ms of real time pass, then runs the tasks pending on the main looper. An
     * interruption is rethrown as IllegalStateException.
     */
    protected void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
