// Stand-in for the game-helper SDK entry com.gameassist.SGameApp (vendor SDK, not served):
// the game helper is not rebuilt; init only notes that it ran.
package com.gameassist;

import android.content.Context;
import android.util.Log;

public class SGameApp {

    public static void init(Context context) {
        Log.d("SGameApp", "init");
    }
}
