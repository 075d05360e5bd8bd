/*
 * Adds to AppTest what a start from the launcher needs. Storage and audio permissions are granted
 * before each test. A session for a new server user can be stored where the start looks for it. A
 * launch runs with optional extras, and a view can be found by its exact text.
 */
package com.raldelor.jiuban;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.server.ServerState;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher, with or without the session a last run stored. */
public abstract class LaunchTest extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Creates the user and its server session under the state lock. The session key is saved as
     * login_result JSON with commit, so it is on disk before launch. The user is returned so tests
     * can change its server-side fields.
     */
    protected ServerState.User storedUser(String nick) {
        ServerState state = server.state();
        synchronized (state) {
            ServerState.User user = state.createUser("", nick, 1, "2000-1-1", "");
            app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                    .putString("login_result", "{\"key\":\"" + state.newSession(user) + "\"}").commit();
            return user;
        }
    }

    /**
     * Extras are merged into the launcher intent; the result is whatever AppRunner.startNext
     * reports within 8000 ms after the start.
     */
    protected Activity launch(Intent extras) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        AppRunner.start(intent);
        return AppRunner.startNext(8000);
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the given string, or
     * null when none matches.
     */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
