/*
 * Reports whether the device manufacturer is vivo, ignoring case.
 */
package com.raldelor.jiuban.ui.utils;

import android.os.Build;

public class RomUtils {

    public static boolean checkIsVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
