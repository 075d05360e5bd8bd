/*
 * Process-wide holder of the logged-in LoginResult. It keeps the result in memory and mirrors it
 * as Gson JSON in a private SharedPreferences file.
 */
package com.raldelor.jiuban.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.logic.AppLogic;

public class SessionManager {
    private static final String PREFS = "session";
    private static final String KEY_SESSION = "login_result";
    private static final SessionManager instance = new SessionManager();

    /**
     * isLogin depends only on this field, so a stored copy does not count until it is passed back
     * through setSession.
     */
    private LoginResult session;

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return session != null;
    }

    public LoginResult getSession() {
        return session;
    }

    public String getKey() {
        // Returns an empty string rather than null when there is no session.
        return session == null ? "" : session.getKey();
    }

    public void setSession(LoginResult result) {
        session = result;
        // apply writes in the background; a null result is stored as the JSON text null, which
        // reads back as null.
        prefs().edit().putString(KEY_SESSION, new Gson().toJson(result)).apply();
    }

    public LoginResult getStoredSession() {
        String json = prefs().getString(KEY_SESSION, null);
        // Reads only the stored copy and leaves the in-memory session unchanged.
        return json == null ? null : new Gson().fromJson(json, LoginResult.class);
    }

    public void clearSession() {
        session = null;
        prefs().edit().remove(KEY_SESSION).apply();
    }

    private SharedPreferences prefs() {
        return AppLogic.INSTANCE.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
