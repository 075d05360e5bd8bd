/*
 * Namespaces CRHandler, a Handler tied to the main looper that also keeps the Context it was built
 * with.
 */
package com.raldelor.jiuban.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MessageReceiver {

    public static class CRHandler extends Handler {
        private final Context context;

        public CRHandler(Context context) {
            // Uses the main looper, so messages run on the UI thread whichever thread builds the
            // handler.
            super(Looper.getMainLooper());
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
