// Replaces the sketch filter library: draws a bitmap as a pencil sketch, computed from its pixels
// as the colour dodge of its greyscale over its blurred negative.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;

public class a {
    private final Bitmap source;

    private a(Bitmap source) {
        this.source = source;
    }

    public static class a_2 {
        private final Bitmap source;

        public a_2(Context context, Bitmap source) {
            this.source = source;
        }

        public a a() {
            return new a(source);
        }
    }

    /**
     * Filter 0 to 8: soft, medium or broad lines (filter / 3) in grey, dark grey or colour
     * (filter % 3). Strength 0 gives the source, 100 the whole sketch.
     */
    public Bitmap a(int filter, int strength) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h], grey = new int[w * h], neg = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            grey[i] = (((px[i] >> 16) & 255) * 77 + ((px[i] >> 8) & 255) * 151 + (px[i] & 255) * 28) >> 8;
            neg[i] = 255 - grey[i];
        }
        int radius = new int[]{1, 3, 6}[filter / 3];
        neg = blur(blur(neg, h, w, w, 1, radius), w, h, 1, w, radius);
        for (int i = 0; i < px.length; i++) {
            int d = Math.min(255, grey[i] * 255 / Math.max(1, 255 - neg[i]));
            if (filter % 3 == 1) d = d * d / 255;
            int out = px[i] & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int c = (px[i] >> shift) & 255;
                int sketch = filter % 3 == 2 ? c * d / 255 : d;
                out |= (c + (sketch - c) * strength / 100) << shift;
            }
            px[i] = out;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Box blur along one axis: each of the lines holds len values, step apart. */
    private static int[] blur(int[] v, int lines, int len, int lineStep, int step, int r) {
        int[] out = new int[v.length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep, sum = 0, count = 0;
            for (int k = -r; k < len; k++) {
                if (k + r < len) {
                    sum += v[base + (k + r) * step];
                    count++;
                }
                if (k - r - 1 >= 0) {
                    sum -= v[base + (k - r - 1) * step];
                    count--;
                }
                if (k >= 0) out[base + k * step] = sum / count;
            }
        }
        return out;
    }
}
