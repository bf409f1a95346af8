package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

/** Wraps a face detector and answers frames it cannot take with an empty result. */
public class SafeFaceDetector extends FaceDetector<Face> {
    private final FaceDetector<Face> delegate;

    /**
     * Every detection passes through the checks below before the delegate sees the frame.
     */
    public SafeFaceDetector(FaceDetector<Face> delegate) {
        this.delegate = delegate;
    }

    @Override
    public SparseArray<Face> detect(Frame frame) {
        // A null frame is treated like a frame without a bitmap.
        Bitmap bitmap = frame == null ? null : frame.getBitmap();
        // A recycled bitmap can no longer be read, so it returns an empty result instead of
        // reaching the delegate.
        if (bitmap == null || bitmap.isRecycled()) {
            return new SparseArray<Face>();
        }
        return delegate.detect(frame);
    }

    @Override
    public boolean isOperational() {
        return delegate.isOperational();
    }
}
