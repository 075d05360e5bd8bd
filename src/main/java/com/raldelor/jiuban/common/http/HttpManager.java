/*
 * Sends every network request through one shared Volley queue. The queue is created on first use
 * from the application context that AppLogic holds, so AppLogic.init must have run before the
 * first request.
 */
package com.raldelor.jiuban.common.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.raldelor.jiuban.logic.AppLogic;

public class HttpManager {
    private static RequestQueue queue;

    public static synchronized void request(Request<?> request) {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppLogic.INSTANCE.getContext());
        }
        queue.add(request);
    }
}
