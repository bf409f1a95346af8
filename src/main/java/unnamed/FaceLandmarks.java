package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Landmark points estimated from a face box by typical face proportions (fractions of the box
 * width W and height H from its top-left corner), clamped to the bitmap.
 */
public class FaceLandmarks {
    public boolean detected;
    /** Forehead, right of centre (0.70 W, 0.18 H). */
    public PointF targetPoint;
    /** Forehead, left of centre (0.30 W, 0.18 H). */
    public PointF pivotPoint;
    /** Face sides at jaw height (0 / 1.0 W, 0.75 H). */
    public PointF leftPoint, rightPoint;
    /** Lower cheeks (0.30 / 0.70 W, 0.60 H). */
    public PointF leftInnerPoint, rightInnerPoint;
    /** Chin (0.50 W, 1.0 H). */
    public PointF centerPoint;

    /**
     * detected is always true once constructed. The points are proportions of the box, not located
     * features.
     */
    public FaceLandmarks(Face face, Bitmap bitmap) {
        float left = face.getPosition().x;
        float top = face.getPosition().y;
        float w = face.getWidth();
        float h = face.getHeight();
        // The clamp limits are the last pixel index, so every point lands inside the bitmap. A box
        // at x = -20 puts leftPoint at x 0.
        int maxX = bitmap.getWidth() - 1;
        int maxY = bitmap.getHeight() - 1;
        pivotPoint = point(left + 0.30f * w, top + 0.18f * h, maxX, maxY);
        targetPoint = point(left + 0.70f * w, top + 0.18f * h, maxX, maxY);
        leftPoint = point(left, top + 0.75f * h, maxX, maxY);
        rightPoint = point(left + w, top + 0.75f * h, maxX, maxY);
        leftInnerPoint = point(left + 0.30f * w, top + 0.60f * h, maxX, maxY);
        rightInnerPoint = point(left + 0.70f * w, top + 0.60f * h, maxX, maxY);
        centerPoint = point(left + 0.50f * w, top + h, maxX, maxY);
        detected = true;
    }

    private static PointF point(float x, float y, int maxX, int maxY) {
        return new PointF(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }
}
