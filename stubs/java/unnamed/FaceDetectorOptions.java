// Stand-in for the vision API's face detector options; the built detector finds faces with the
// same face finder as the landmark stand-in (Feature.findLandmarks).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.cloudream.ishow.algorithm.Feature;

public class FaceDetectorOptions {
    private FaceDetectorOptions() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        // Tracking and landmark type do not change what the stand-in finds.
        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector<Face> build() {
            return new FaceDetector<Face>() {
                @Override
                public SparseArray<Face> detect(Frame frame) {
                    SparseArray<Face> faces = new SparseArray<Face>();
                    Bitmap bitmap = frame.getBitmap();
                    if (bitmap == null) {
                        return faces;
                    }
                    // [0] is the box's top-left, [1] its bottom-right; empty when there is no face.
                    PointF[] box = Feature.findLandmarks(context, bitmap, null);
                    if (box.length >= 2) {
                        // At most one face is found, always under key 0, unlike the real detector.
                        faces.put(0, new Face(new PointF(box[0].x, box[0].y),
                                box[1].x - box[0].x, box[1].y - box[0].y));
                    }
                    return faces;
                }

                @Override
                public boolean isOperational() {
                    // Always true, unlike the real check.
                    return true;
                }
            };
        }
    }
}
