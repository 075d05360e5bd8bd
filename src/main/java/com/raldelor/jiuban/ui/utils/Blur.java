/*
 * Blurs a bitmap with a box filter run as two one-dimensional passes, first along rows and then
 * along columns. Each ARGB channel is averaged over a window clipped at the image edges.
 */
package com.raldelor.jiuban.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class Blur {

    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, radius, 1, w), w, h, radius, w, 1);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    private static int[] pass(int[] in, int w, int h, int radius, int step, int next) {
        int[] out = new int[in.length];
        int lines = step == 1 ? h : w;
        int length = step == 1 ? w : h;
        for (int line = 0; line < lines; line++) {
            int base = line * next;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window shrinks at the edges, so n counts only the pixels actually summed;
                // e.g. radius 2 at i = 0 averages indices 0 to 2 with n = 3.
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    int p = in[base + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
