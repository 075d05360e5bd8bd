// Stands in for the voice engine under the app's MediaSDK (not served): it keeps the channel the
// user is in and whether the mic is open, and plays or records nothing.
package com.raldelor.jiuban.media;

import android.content.Context;

public class MediaSDK {
    private static MediaSDK instance;

    private long channel;
    private boolean micOpen;

    public static synchronized MediaSDK getInstance() {
        if (instance == null) {
            instance = new MediaSDK();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void release() {
        leaveChannel();
    }

    public void joinChannel(long channelId) {
        channel = channelId;
        micOpen = false;
    }

    public void leaveChannel() {
        channel = 0;
        micOpen = false;
    }

    public void setMicOpen(boolean open) {
        micOpen = channel != 0 && open;
    }
}
