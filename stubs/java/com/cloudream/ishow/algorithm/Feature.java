package com.cloudream.ishow.algorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayDeque;

/**
 * Stand-in for the face-landmark library. No landmark model can be had, so this computes the
 * landmarks from the pixels: the largest skin-coloured connected region is taken as the face and
 * the landmarks are placed inside its bounding box by plain face proportions.
 * <p>
 * Landmark layout ("left" = smaller x in the image):
 * <pre>
 *  0, 1    face box top-left, bottom-right
 *  2, 3    left brow box (top-left, bottom-right)     4, 5  right brow box
 *  6, 7    left eye box (top-left, bottom-right)      8, 9  right eye box
 *  10, 11  left, right iris centre
 *  12, 13  left, right cheek centre
 *  14..21  outer lip outline, clockwise from the left mouth corner: left corner, upper-left,
 *          upper-middle, upper-right, right corner, lower-right, lower-middle, lower-left
 * </pre>
 * All pixel work goes through int[] arrays (no Canvas).
 */
public class Feature {

    /** Number of landmarks in a found face. */
    private static final int COUNT = 22;

    /** The skin search runs on a grid of at most this many cells a side. */
    private static final int GRID = 160;

    /** Tallest face box accepted, as a multiple of its width; below that it is neck. */
    private static final float MAX_ASPECT = 1.6f;

    /**
     * Returns the landmarks of the largest face, or an empty array when no skin region of at
     * least 2% of the image and 24 px a side is found. context and path are not used.
     */
    public static PointF[] findLandmarks(Context context, Bitmap bitmap, String path) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] box = findFace(px, w, h);
        return box == null ? new PointF[0] : landmarks(box[0], box[1], box[2], box[3]);
    }

    /**
     * Searches a downsampled grid for the largest 4-connected skin region and returns its
     * bounding box {left, top, right, bottom} in pixels, or null when it is too small.
     */
    static int[] findFace(int[] px, int w, int h) {
        int step = Math.max(1, (Math.max(w, h) + GRID - 1) / GRID);
        int gw = (w + step - 1) / step;
        int gh = (h + step - 1) / step;
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            int y = Math.min(h - 1, gy * step + step / 2);
            for (int gx = 0; gx < gw; gx++) {
                int x = Math.min(w - 1, gx * step + step / 2);
                skin[gy * gw + gx] = isSkin(px[y * w + x]);
            }
        }

        boolean[] seen = new boolean[gw * gh];
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        int best = 0;
        int[] bestBox = null;
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int count = 0;
            int x0 = gw, y0 = gh, x1 = -1, y1 = -1;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int c = queue.poll();
                int cx = c % gw;
                int cy = c / gw;
                count++;
                x0 = Math.min(x0, cx);
                x1 = Math.max(x1, cx);
                y0 = Math.min(y0, cy);
                y1 = Math.max(y1, cy);
                if (cx > 0) visit(c - 1, skin, seen, queue);
                if (cx < gw - 1) visit(c + 1, skin, seen, queue);
                if (cy > 0) visit(c - gw, skin, seen, queue);
                if (cy < gh - 1) visit(c + gw, skin, seen, queue);
            }
            if (count > best) {
                best = count;
                bestBox = new int[]{x0, y0, x1, y1};
            }
        }
        if (bestBox == null || (long) best * step * step < 0.02 * w * h) {
            return null;
        }
        int left = bestBox[0] * step;
        int top = bestBox[1] * step;
        int right = Math.min(w - 1, (bestBox[2] + 1) * step - 1);
        int bottom = Math.min(h - 1, (bestBox[3] + 1) * step - 1);
        // A skin region much taller than wide usually runs on into the neck.
        bottom = Math.min(bottom, top + Math.round((right - left) * MAX_ASPECT));
        if (right - left + 1 < 24 || bottom - top + 1 < 24) {
            return null;
        }
        return new int[]{left, top, right, bottom};
    }

    private static void visit(int c, boolean[] skin, boolean[] seen, ArrayDeque<Integer> queue) {
        if (skin[c] && !seen[c]) {
            seen[c] = true;
            queue.add(c);
        }
    }

    /** Places the 22 landmarks in the face box by plain face proportions. */
    static PointF[] landmarks(float left, float top, float right, float bottom) {
        float[] f = {
                0f, 0f, 1f, 1f,                     // face box
                0.17f, 0.28f, 0.43f, 0.33f,         // left brow box
                0.57f, 0.28f, 0.83f, 0.33f,         // right brow box
                0.20f, 0.365f, 0.40f, 0.435f,       // left eye box
                0.60f, 0.365f, 0.80f, 0.435f,       // right eye box
                0.30f, 0.40f, 0.70f, 0.40f,         // iris centres
                0.27f, 0.60f, 0.73f, 0.60f,         // cheek centres
                0.32f, 0.76f, 0.41f, 0.725f, 0.50f, 0.735f, 0.59f, 0.725f,  // lip, upper half
                0.68f, 0.76f, 0.59f, 0.80f, 0.50f, 0.815f, 0.41f, 0.80f     // lip, lower half
        };
        float fw = right - left;
        float fh = bottom - top;
        PointF[] points = new PointF[COUNT];
        for (int i = 0; i < COUNT; i++) {
            points[i] = new PointF(left + f[2 * i] * fw, top + f[2 * i + 1] * fh);
        }
        return points;
    }

    /** Skin test in YCbCr: Cb in 77..127, Cr in 133..173, not too dark, mostly opaque. */
    static boolean isSkin(int c) {
        if ((c >>> 24) < 128) {
            return false;
        }
        int r = (c >> 16) & 0xff;
        int g = (c >> 8) & 0xff;
        int b = c & 0xff;
        float y = 0.299f * r + 0.587f * g + 0.114f * b;
        float cb = 128f - 0.168736f * r - 0.331264f * g + 0.5f * b;
        float cr = 128f + 0.5f * r - 0.418688f * g - 0.081312f * b;
        return y >= 40f && cb >= 77f && cb <= 127f && cr >= 133f && cr <= 173f;
    }
}
