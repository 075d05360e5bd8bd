// Stand-in for the LinkedME deep-link SDK entry com.microquation.linkedme.android.LinkedME (vendor jar, not served):
// deep links are not fetched; a link reaches the app only when the launch intent carries it as
// LinkProperties in the extra "lmLinkProperties".
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;
    private boolean immediate;

    public static synchronized LinkedME getInstance(Context context) {
        return getInstance();
    }

    public static synchronized LinkedME getInstance() {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
