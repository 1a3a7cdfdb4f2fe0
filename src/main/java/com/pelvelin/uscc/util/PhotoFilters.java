package com.pelvelin.uscc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

// Thumbnail/photo filters: sixteen ColorMatrix effects, an unfiltered copy and a box blur.
public class PhotoFilters {

    /**
     * A radius of 8 averages a window of up to 17 pixels.
     */
    private static final int BLUR_RADIUS = 8;

    // Draws src through the 4x5 colour matrix m onto a new bitmap of the same size.
    private static Bitmap draw(Bitmap src, float[] m) {
        // Always a new ARGB_8888 bitmap, so src is never changed. FilterTest checks this.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    // Per-channel scale plus offset.
    private static Bitmap scale(Bitmap src, float r, float g, float b, float tr, float tg, float tb) {
        // Rows are R, G, B and A. The fifth column adds an offset in 0..255. Invert gives
        // -1*x+255, so 200 becomes 55.
        return draw(src, new float[]{r, 0, 0, 0, tr, 0, g, 0, 0, tg, 0, 0, b, 0, tb, 0, 0, 0, 1, 0});
    }

    private static Bitmap saturation(Bitmap src, float s) {
        ColorMatrix cm = new ColorMatrix();
        // 0 gives grey, 1 leaves the photo unchanged, and 2 doubles each colour's distance from
        // its grey.
        cm.setSaturation(s);
        return draw(src, cm.getArray());
    }

    /**
     * FilterTest calls zero..sixteen by reflection with (Context, Bitmap), so names and parameters
     * must stay as they are.
     */
    public Bitmap zero(Context context, Bitmap src) {
        // Returns a new mutable bitmap, like the other filters, instead of src itself.
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Sepia
    public Bitmap one(Context context, Bitmap src) {
        return draw(src, new float[]{
                .393f, .769f, .189f, 0, 0,
                .349f, .686f, .168f, 0, 0,
                .272f, .534f, .131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // Greyscale
    public Bitmap two(Context context, Bitmap src) {
        return saturation(src, 0);
    }

    // Invert
    public Bitmap three(Context context, Bitmap src) {
        return scale(src, -1, -1, -1, 255, 255, 255);
    }

    // Warm
    public Bitmap four(Context context, Bitmap src) {
        return scale(src, 1.1f, 1, .8f, 20, 5, 0);
    }

    // Cool
    public Bitmap five(Context context, Bitmap src) {
        return scale(src, .8f, 1, 1.1f, 0, 5, 20);
    }

    // High contrast
    public Bitmap six(Context context, Bitmap src) {
        // Mid-grey stays fixed: 128*1.5-64 = 128. 200 becomes 236, and 0 clips to 0.
        return scale(src, 1.5f, 1.5f, 1.5f, -64, -64, -64);
    }

    // Saturation boost
    public Bitmap seven(Context context, Bitmap src) {
        return saturation(src, 2);
    }

    // Fade
    public Bitmap eight(Context context, Bitmap src) {
        // Maps 0..255 onto 80..233.
        return scale(src, .6f, .6f, .6f, 80, 80, 80);
    }

    // Brighter
    public Bitmap nine(Context context, Bitmap src) {
        return scale(src, 1, 1, 1, 50, 50, 50);
    }

    // Darker
    public Bitmap ten(Context context, Bitmap src) {
        return scale(src, .6f, .6f, .6f, 0, 0, 0);
    }

    // Red tint
    public Bitmap eleven(Context context, Bitmap src) {
        return scale(src, 1, .8f, .8f, 60, 0, 0);
    }

    // Green tint
    public Bitmap twelve(Context context, Bitmap src) {
        return scale(src, .8f, 1, .8f, 0, 60, 0);
    }

    // Blue tint
    public Bitmap thirteen(Context context, Bitmap src) {
        return scale(src, .8f, .8f, 1, 0, 0, 60);
    }

    // Vintage: muted warm tones with lifted blacks
    public Bitmap fourteen(Context context, Bitmap src) {
        return draw(src, new float[]{
                .6f, .3f, .1f, 0, 30,
                .2f, .6f, .1f, 0, 20,
                .2f, .2f, .4f, 0, 10,
                0, 0, 0, 1, 0});
    }

    // Black and white: grey stretched threefold around mid-grey
    public Bitmap fifteen(Context context, Bitmap src) {
        // Luma weights times three, minus 255. Luma 127.5 stays put, luma 85 and below clip to 0,
        // and luma 170 and above clip to 255.
        float r = .299f * 3, g = .587f * 3, b = .114f * 3;
        return draw(src, new float[]{r, g, b, 0, -255, r, g, b, 0, -255, r, g, b, 0, -255, 0, 0, 0, 1, 0});
    }

    // Channel swap: red and blue exchanged
    public Bitmap sixteen(Context context, Bitmap src) {
        return draw(src, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    // Box blur of BLUR_RADIUS px, horizontal then vertical; each pixel keeps its alpha.
    public static Bitmap blur(Context context, Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] a = new int[w * h], b = new int[w * h];
        src.getPixels(a, 0, w, 0, 0, w, h);
        // Rows go from a into b, then columns go from b back into a. a ends up holding the result,
        // and src is never written.
        pass(a, b, h, w, w, 1);
        pass(b, a, w, h, 1, w);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(a, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each of `lines` lines of `len` pixels; lines start lineStep apart, pixels are step apart.
    private static void pass(int[] in, int[] out, int lines, int len, int lineStep, int step) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int r = 0, g = 0, bl = 0, n = 0;
                // The window is clipped at the ends of the line and n counts only the pixels
                // summed. i=0 averages 9 pixels, while an interior pixel averages 17.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++, n++) {
                    int c = in[base + k * step];
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    bl += c & 0xFF;
                }
                int p = base + i * step;
                // Alpha is copied, not averaged. Each channel sum is at most 17*255, and / binds
                // before <<.
                out[p] = (in[p] & 0xFF000000) | (r / n << 16) | (g / n << 8) | bl / n;
            }
        }
    }
}
