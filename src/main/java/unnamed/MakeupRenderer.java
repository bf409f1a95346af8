package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.cloudream.ishow.algorithm.Makeup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Renders the makeup chosen on the makeup screen onto one photo, placed by the 22 landmarks from
 * Feature.findLandmarks (layout documented there). The public fields are the current choices:
 * lipstickId and blushId are ARGB colours, browId, lashId and irisId are drawable ids,
 * eyeshadowMasks holds the eye shadow mask drawables with one colour each in eyeshadowColors. 0
 * (null for eyeshadowMasks) turns that part off.
 * <p>
 * Masks are drawn for the left eye (smaller x); the right eye gets them mirrored. setSmoothness and
 * apply are synchronized and meant for a background thread; the fields are read once per apply.
 * Each apply publishes a new output bitmap, so a bitmap already handed out is never rewritten.
 */
public class MakeupRenderer {

    /** Weight of the iris texture over the eye; there is no slider for it. */
    private static final float IRIS_AMOUNT = 0.8f;

    public int lipstickId, blushId, browId, browColor, lashId, lashColor, irisId;
    public Makeup.BlushShape blushType;
    public int[] eyeshadowMasks;
    public int[] eyeshadowColors;
    public boolean autoBeauty, sparkleShown;
    public float lipstickIntensity, blushIntensity, browIntensity, lashIntensity, eyeshadowIntensity;

    private final Resources resources;
    /**
     * Indices read here: 0-1 for smoothing and blush radius, 2-5 brows (two per eye), 6-9 eye
     * corners, 10-11 iris centres, 12-13 blush centres, 14-21 lips.
     */
    private final PointF[] points;
    private final int width, height;
    /**
     * Never changed after construction. Every render and smoothing pass starts from a copy of it.
     */
    private final int[] original;
    /** Smoothed pixels from the last setSmoothness, or null before the first call. */
    private int[] base;
    private volatile Bitmap output;
    /** Decoded masks and textures by drawable id: {pixels, {width, height}}. */
    private final Map<Integer, int[][]> masks = new HashMap<Integer, int[][]>();

    public MakeupRenderer(Context context, Bitmap bitmap, PointF[] points) {
        this.resources = context.getResources();
        this.points = points;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        original = new int[width * height];
        // Pixels are read once, so later changes to the input bitmap do not reach the renderer.
        bitmap.getPixels(original, 0, width, 0, 0, width, height);
        // The output starts as an unedited copy, so getOutput never returns null.
        output = toBitmap(original);
    }

    /** Recomputes the smoothed base from the original pixels; level 0..1000, 0 = none. */
    public synchronized void setSmoothness(float level) {
        // Smoothing always restarts from the original, so levels do not accumulate across calls.
        int[] px = original.clone();
        Makeup.smooth(px, width, height, points[0].x, points[0].y, points[1].x, points[1].y, level);
        base = px;
    }

    /** Renders every part that is on over the smoothed base and publishes it as the output. */
    public synchronized void apply() {
        // The clone leaves base intact, so repeated apply calls with new choices do not stack.
        int[] px = (base != null ? base : original).clone();
        if (autoBeauty) {
            Makeup.autoBeauty(px, width, height, points[0].x, points[0].y, points[1].x, points[1].y);
        }
        applyEyes(px);
        if (blushId != 0) {
            // Landmarks 0 and 1 that are 400 px apart give a 48 px radius.
            float radius = 0.12f * (points[1].x - points[0].x);
            // Intensity is multiplied by 4 and capped: .1 gives .4, and anything from .25 up gives
            // full strength.
            float amount = Math.min(1f, blushIntensity * 4f);
            for (int i = 12; i <= 13; i++) {
                Makeup.blush(px, width, height, points[i].x, points[i].y, radius, blushId, amount, blushType);
            }
        }
        if (lipstickId != 0) {
            // copyOfRange excludes its end, so this passes the eight points 14..21. Intensity is
            // on a 0..255 scale, where 255 gives 1.
            Makeup.lip(px, width, height, Arrays.copyOfRange(points, 14, 22), lipstickId,
                    lipstickIntensity / 255f);
        }
        // The volatile write hands the finished bitmap to readers of getOutput on other threads.
        output = toBitmap(px);
    }

    /** The latest render: a mutable ARGB_8888 bitmap the size of the input. */
    public Bitmap getOutput() {
        // Unsynchronized, so the UI can read while apply runs. It sees the previous render until
        // the new one is assigned.
        return output;
    }

    /** Eye shadow, brows, lashes and iris, for eye 0 (left) and eye 1 (right, mirrored). */
    private void applyEyes(int[] px) {
        for (int eye = 0; eye < 2; eye++) {
            boolean mirror = eye == 1;
            PointF brow0 = points[2 + 2 * eye], brow1 = points[3 + 2 * eye];
            PointF eye0 = points[6 + 2 * eye], eye1 = points[7 + 2 * eye];
            // ew and eh are the offsets from corner 6+2eye to corner 7+2eye. The eye shadow, lash
            // and iris sizes derive from them.
            float ew = eye1.x - eye0.x, eh = eye1.y - eye0.y;

            if (eyeshadowMasks != null && eyeshadowColors != null) {
                // Only pairs present in both arrays are drawn. Extra masks or colours are ignored.
                int n = Math.min(eyeshadowMasks.length, eyeshadowColors.length);
                for (int i = 0; i < n; i++) {
                    // The box runs 20% of the eye width past each corner, from brow point 3+2eye
                    // down to a quarter of eh below the corners' mid-height.
                    drawMask(px, eyeshadowMasks[i], eye0.x - 0.2f * ew, brow1.y, eye1.x + 0.2f * ew,
                            (eye0.y + eye1.y) / 2f + 0.25f * eh, mirror, eyeshadowColors[i], eyeshadowIntensity);
                }
            }
            // The brow mask is stretched across the box between the two brow points.
            drawMask(px, browId, brow0.x, brow0.y, brow1.x, brow1.y, mirror, browColor, browIntensity);
            // The lash box is 10% of the eye width wider on each side, with its top at eye0.y -
            // 0.4 eh.
            drawMask(px, lashId, eye0.x - 0.1f * ew, eye0.y - 0.4f * eh, eye1.x + 0.1f * ew, eye1.y,
                    mirror, lashColor, lashIntensity);

            // The iris is drawn after shadow, brows and lashes, so its texture goes on top where
            // they overlap.
            int[][] iris = load(irisId);
            if (iris != null) {
                PointF c = points[10 + eye];
                // ew 80 and eh 30 give a radius of min(15, 20) = 15 px.
                Makeup.iris(px, width, height, iris[0], iris[1][0], iris[1][1], c.x, c.y,
                        Math.min(0.5f * eh, 0.25f * ew), IRIS_AMOUNT);
            }
        }
    }

    private void drawMask(int[] px, int id, float left, float top, float right, float bottom,
                          boolean mirror, int color, float amount) {
        int[][] m = load(id);
        // Zero intensity skips the draw, but load has already decoded and cached the drawable.
        if (m != null && amount > 0f) {
            Makeup.mask(px, width, height, m[0], m[1][0], m[1][1], left, top, right, bottom, mirror, color, amount);
        }
    }

    /** Decodes a drawable once and caches its pixels; null for id 0 (part off). */
    private int[][] load(int id) {
        if (id == 0) {
            return null;
        }
        int[][] cached = masks.get(id);
        if (cached == null) {
            // The cache is never cleared, so each decoded drawable stays in memory for the
            // renderer's life.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Only the int pixels are kept; the decoded bitmap is freed at once.
            bitmap.recycle();
            cached = new int[][]{pixels, {w, h}};
            masks.put(id, cached);
        }
        return cached;
    }

    private Bitmap toBitmap(int[] px) {
        // A fresh mutable bitmap per call. setPixels copies px into it, so the array can be
        // reused.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
