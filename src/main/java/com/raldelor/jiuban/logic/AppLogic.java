/*
 * An application-wide singleton holding the application context and one instance per logic class.
 * getLogic builds a class with its no-argument constructor on first request, caches it and calls
 * BaseLogic.init once.
 */
package com.raldelor.jiuban.logic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public enum AppLogic {
    INSTANCE;

    private Context context;
    private final Map<Class<?>, Object> logics = new HashMap<>();

    public void init(Context ctx) {
        // Keeping only the application context means no Activity is retained. Clearing the cache
        // makes later getLogic calls build fresh instances without calling release on the old
        // ones.
        context = ctx.getApplicationContext();
        logics.clear();
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getLogic(Class<T> cls) {
        Object logic = logics.get(cls);
        if (logic == null) {
            try {
                logic = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The instance is cached before init, so an init that asks for its own class gets this
            // instance instead of creating another.
            logics.put(cls, logic);
            if (logic instanceof BaseLogic) {
                ((BaseLogic) logic).init();
            }
        }
        return (T) logic;
    }
}
