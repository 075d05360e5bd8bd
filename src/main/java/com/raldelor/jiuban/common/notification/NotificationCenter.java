/*
 * Fans out calls on a callback interface to every registered observer that implements it.
 * getObserver returns a dynamic proxy, and each method called on the proxy is replayed on the
 * matching observers on the main thread. The call runs at once when already on the main thread and
 * is otherwise posted through a main-looper Handler. The logic classes report request results
 * through such proxies, and objects subscribe with addObserver and removeObserver.
 */
package com.raldelor.jiuban.common.notification;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum NotificationCenter {
    INSTANCE;

    private final List<Object> observers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addObserver(Object observer) {
        // Null and an observer already registered (by equals) are ignored, so each observer gets
        // one delivery per call.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObserver(final Class<T> callback) {
        return (T) Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) {
                // Methods declared by Object, such as toString, are not forwarded to observers.
                if (method.getDeclaringClass() == Object.class) {
                    return null;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        for (Object observer : new ArrayList<>(observers)) {
                            // The snapshot keeps the loop stable, and the contains check skips an
                            // observer that an earlier observer removed during this same dispatch.
                            if (callback.isInstance(observer) && observers.contains(observer)) {
                                try {
                                    method.invoke(observer, args);
                                } catch (InvocationTargetException e) {
                                    // An exception thrown by an observer is rethrown wrapped in a
                                    // RuntimeException, which stops delivery to the observers
                                    // after it.
                                    throw new RuntimeException(e.getCause());
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    handler.post(call);
                }
                // Delivery may be deferred, so proxied calls return null here whichever thread
                // they come from.
                return null;
            }
        });
    }
}
