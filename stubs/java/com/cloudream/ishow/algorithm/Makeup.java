package com.cloudream.ishow.algorithm;

import android.graphics.PointF;

/**
 * Stand-in for the makeup routines of the face library, written from scratch. Every routine works
 * in place on an ARGB pixel array (px, width w, height h, row stride w), keeps the alpha of each
 * pixel and leaves pixels outside its region unchanged. Amounts run from 0 (no change) to 1.
 */
public class Makeup {

    /** Blush shapes. DISK is a round soft-edged spot on the cheek. */
    public enum BlushShape { DISK }

    /** Tints the inside of the lip polygon toward color, with a soft inner edge. */
    public static void lip(int[] px, int w, int h, PointF[] outline, int color, float amount) {
        int n = outline.length;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (PointF p : outline) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        float feather = Math.max(1f, 0.2f * (maxY - minY));
        int x0 = clamp((int) Math.floor(minX), 0, w - 1), x1 = clamp((int) Math.ceil(maxX), 0, w - 1);
        int y0 = clamp((int) Math.floor(minY), 0, h - 1), y1 = clamp((int) Math.ceil(maxY), 0, h - 1);
        for (int y = y0; y <= y1; y++) {
            float py = y + 0.5f;
            for (int x = x0; x <= x1; x++) {
                float pxx = x + 0.5f;
                boolean inside = false;
                float d = Float.MAX_VALUE;
                for (int i = 0, j = n - 1; i < n; j = i++) {
                    PointF a = outline[i], b = outline[j];
                    if ((a.y > py) != (b.y > py) && pxx < (b.x - a.x) * (py - a.y) / (b.y - a.y) + a.x) {
                        inside = !inside;
                    }
                    d = Math.min(d, segmentDistance(pxx, py, a, b));
                }
                if (inside) {
                    int k = y * w + x;
                    px[k] = blend(px[k], color, amount * Math.min(1f, d / feather));
                }
            }
        }
    }

    /** Tints a soft spot of the given shape and radius around (cx, cy); full amount at the centre. */
    public static void blush(int[] px, int w, int h, float cx, float cy, float radius, int color, float amount, BlushShape shape) {
        // DISK is the only shape: weight (1 - (d/r)^2)^2 falls smoothly to zero at the rim.
        int x0 = clamp((int) Math.floor(cx - radius), 0, w - 1), x1 = clamp((int) Math.ceil(cx + radius), 0, w - 1);
        int y0 = clamp((int) Math.floor(cy - radius), 0, h - 1), y1 = clamp((int) Math.ceil(cy + radius), 0, h - 1);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                float dx = (x + 0.5f - cx) / radius, dy = (y + 0.5f - cy) / radius;
                float q = 1f - (dx * dx + dy * dy);
                if (q > 0f) {
                    int k = y * w + x;
                    px[k] = blend(px[k], color, amount * q * q);
                }
            }
        }
    }

    /**
     * Stretches mask (mw x mh ARGB) over the box, mirrored left-right when mirror is set, and tints
     * each covered pixel toward color by amount times the mask alpha.
     */
    public static void mask(int[] px, int w, int h, int[] mask, int mw, int mh,
                            float left, float top, float right, float bottom,
                            boolean mirror, int color, float amount) {
        float bw = right - left, bh = bottom - top;
        if (bw <= 0f || bh <= 0f) {
            return;
        }
        int x0 = clamp((int) Math.floor(left), 0, w - 1), x1 = clamp((int) Math.ceil(right), 0, w - 1);
        int y0 = clamp((int) Math.floor(top), 0, h - 1), y1 = clamp((int) Math.ceil(bottom), 0, h - 1);
        for (int y = y0; y <= y1; y++) {
            float v = (y + 0.5f - top) / bh;
            for (int x = x0; x <= x1; x++) {
                float u = (x + 0.5f - left) / bw;
                if (u < 0f || u > 1f || v < 0f || v > 1f) {
                    continue;
                }
                int alpha = sample(mask, mw, mh, mirror ? 1f - u : u, v) >>> 24;
                if (alpha > 0) {
                    int k = y * w + x;
                    px[k] = blend(px[k], color, amount * alpha / 255f);
                }
            }
        }
    }

    /**
     * Draws the texture (tw x th ARGB, its own colours) scaled into the circle around (cx, cy),
     * weighted by the texture alpha and amount, with a one-pixel soft rim.
     */
    public static void iris(int[] px, int w, int h, int[] tex, int tw, int th,
                            float cx, float cy, float radius, float amount) {
        if (radius <= 0f) {
            return;
        }
        int x0 = clamp((int) Math.floor(cx - radius), 0, w - 1), x1 = clamp((int) Math.ceil(cx + radius), 0, w - 1);
        int y0 = clamp((int) Math.floor(cy - radius), 0, h - 1), y1 = clamp((int) Math.ceil(cy + radius), 0, h - 1);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                float rim = Math.min(1f, radius - (float) Math.sqrt(dx * dx + dy * dy));
                if (rim <= 0f) {
                    continue;
                }
                int c = sample(tex, tw, th, dx / (2f * radius) + 0.5f, dy / (2f * radius) + 0.5f);
                int k = y * w + x;
                px[k] = blend(px[k], c, amount * rim * (c >>> 24) / 255f);
            }
        }
    }

    /**
     * Blurs the skin inside the face box. level 0 changes nothing; the blur radius and its weight
     * grow with level (weight is full from 400, radius reaches 1/30 of the box at 1000). Only skin
     * pixels are changed and only skin pixels are averaged, so lips, eyes and brows do not bleed.
     */
    public static void smooth(int[] px, int w, int h, float left, float top, float right, float bottom, float level) {
        int[] r = region(w, h, left, top, right, bottom);
        if (level <= 0f || r == null) {
            return;
        }
        int x0 = r[0], y0 = r[1], bw = r[2], bh = r[3];
        float t = Math.min(1f, level / 400f);
        int radius = 1 + Math.round(Math.min(level, 1000f) / 1000f * Math.min(bw, bh) / 30f);
        boolean[] skin = skinMask(px, w, x0, y0, bw, bh);
        int[][] s = integral(px, w, x0, y0, bw, bh, skin);
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                if (!skin[y * bw + x]) {
                    continue;
                }
                int xa = Math.max(0, x - radius), xb = Math.min(bw - 1, x + radius);
                int ya = Math.max(0, y - radius), yb = Math.min(bh - 1, y + radius);
                int count = boxSum(s[3], bw + 1, xa, ya, xb, yb);
                int mean = 0xff000000
                        | (boxSum(s[0], bw + 1, xa, ya, xb, yb) / count) << 16
                        | (boxSum(s[1], bw + 1, xa, ya, xb, yb) / count) << 8
                        | (boxSum(s[2], bw + 1, xa, ya, xb, yb) / count);
                int k = (y0 + y) * w + x0 + x;
                px[k] = blend(px[k], mean, t);
            }
        }
    }

    /** Evens the skin in the face box toward its mean tone (30%) and brightens it (15% to white). */
    public static void autoBeauty(int[] px, int w, int h, float left, float top, float right, float bottom) {
        int[] r = region(w, h, left, top, right, bottom);
        if (r == null) {
            return;
        }
        int x0 = r[0], y0 = r[1], bw = r[2], bh = r[3];
        boolean[] skin = skinMask(px, w, x0, y0, bw, bh);
        long sr = 0, sg = 0, sb = 0, n = 0;
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                if (skin[y * bw + x]) {
                    int c = px[(y0 + y) * w + x0 + x];
                    sr += (c >> 16) & 0xff;
                    sg += (c >> 8) & 0xff;
                    sb += c & 0xff;
                    n++;
                }
            }
        }
        if (n == 0) {
            return;
        }
        int mean = 0xff000000 | (int) (sr / n) << 16 | (int) (sg / n) << 8 | (int) (sb / n);
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                if (skin[y * bw + x]) {
                    int k = (y0 + y) * w + x0 + x;
                    px[k] = blend(blend(px[k], mean, 0.3f), 0xffffffff, 0.15f);
                }
            }
        }
    }

    /** Clamps a box to the image: {x0, y0, width, height}, or null when it is empty. */
    private static int[] region(int w, int h, float left, float top, float right, float bottom) {
        int x0 = clamp((int) Math.floor(left), 0, w), x1 = clamp((int) Math.ceil(right), 0, w);
        int y0 = clamp((int) Math.floor(top), 0, h), y1 = clamp((int) Math.ceil(bottom), 0, h);
        return x1 > x0 && y1 > y0 ? new int[]{x0, y0, x1 - x0, y1 - y0} : null;
    }

    /**
     * Marks the pixels of the region whose 5x5 mean colour passes the skin test; testing the mean
     * rather than the pixel keeps noisy skin inside the mask.
     */
    private static boolean[] skinMask(int[] px, int w, int x0, int y0, int bw, int bh) {
        int[][] s = integral(px, w, x0, y0, bw, bh, null);
        boolean[] skin = new boolean[bw * bh];
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                int xa = Math.max(0, x - 2), xb = Math.min(bw - 1, x + 2);
                int ya = Math.max(0, y - 2), yb = Math.min(bh - 1, y + 2);
                int count = boxSum(s[3], bw + 1, xa, ya, xb, yb);
                int mean = 0xff000000
                        | (boxSum(s[0], bw + 1, xa, ya, xb, yb) / count) << 16
                        | (boxSum(s[1], bw + 1, xa, ya, xb, yb) / count) << 8
                        | (boxSum(s[2], bw + 1, xa, ya, xb, yb) / count);
                skin[y * bw + x] = Feature.isSkin(mean);
            }
        }
        return skin;
    }

    /**
     * Summed-area tables {red, green, blue, count} of the region, counting only pixels where
     * weight is set (all when null). int overflow of the running sums is harmless: box sums are
     * small and the wrap-around cancels in boxSum.
     */
    private static int[][] integral(int[] px, int w, int x0, int y0, int bw, int bh, boolean[] weight) {
        int stride = bw + 1;
        int[][] s = new int[4][stride * (bh + 1)];
        for (int y = 0; y < bh; y++) {
            int sr = 0, sg = 0, sb = 0, sn = 0;
            for (int x = 0; x < bw; x++) {
                if (weight == null || weight[y * bw + x]) {
                    int c = px[(y0 + y) * w + x0 + x];
                    sr += (c >> 16) & 0xff;
                    sg += (c >> 8) & 0xff;
                    sb += c & 0xff;
                    sn++;
                }
                int k = (y + 1) * stride + x + 1;
                s[0][k] = s[0][k - stride] + sr;
                s[1][k] = s[1][k - stride] + sg;
                s[2][k] = s[2][k - stride] + sb;
                s[3][k] = s[3][k - stride] + sn;
            }
        }
        return s;
    }

    /** Sum over the inclusive cell range [xa..xb] x [ya..yb] of a summed-area table. */
    private static int boxSum(int[] s, int stride, int xa, int ya, int xb, int yb) {
        return s[(yb + 1) * stride + xb + 1] - s[ya * stride + xb + 1]
                - s[(yb + 1) * stride + xa] + s[ya * stride + xa];
    }

    /** Bilinear sample of an ARGB image at (u, v) in 0..1, edges clamped. */
    private static int sample(int[] img, int iw, int ih, float u, float v) {
        float fx = u * iw - 0.5f, fy = v * ih - 0.5f;
        int ix = (int) Math.floor(fx), iy = (int) Math.floor(fy);
        float ax = fx - ix, ay = fy - iy;
        int c00 = img[clamp(iy, 0, ih - 1) * iw + clamp(ix, 0, iw - 1)];
        int c10 = img[clamp(iy, 0, ih - 1) * iw + clamp(ix + 1, 0, iw - 1)];
        int c01 = img[clamp(iy + 1, 0, ih - 1) * iw + clamp(ix, 0, iw - 1)];
        int c11 = img[clamp(iy + 1, 0, ih - 1) * iw + clamp(ix + 1, 0, iw - 1)];
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            float top = ((c00 >>> shift) & 0xff) * (1f - ax) + ((c10 >>> shift) & 0xff) * ax;
            float bottom = ((c01 >>> shift) & 0xff) * (1f - ax) + ((c11 >>> shift) & 0xff) * ax;
            out |= Math.round(top * (1f - ay) + bottom * ay) << shift;
        }
        return out;
    }

    /** Moves the colour of src toward the RGB of color by t (0..1), keeping the alpha of src. */
    private static int blend(int src, int color, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int out = src & 0xff000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int a = (src >> shift) & 0xff, b = (color >> shift) & 0xff;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }

    private static float segmentDistance(float x, float y, PointF a, PointF b) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float len = dx * dx + dy * dy;
        float t = len == 0f ? 0f : Math.max(0f, Math.min(1f, ((x - a.x) * dx + (y - a.y) * dy) / len));
        float ex = a.x + t * dx - x, ey = a.y + t * dy - y;
        return (float) Math.sqrt(ex * ex + ey * ey);
    }

    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
