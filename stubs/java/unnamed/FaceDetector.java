// Stand-in for the vision API's detector base class.
package unnamed;

import android.util.SparseArray;

public abstract class FaceDetector<T> {
    public abstract SparseArray<T> detect(Frame frame);

    public abstract boolean isOperational();
}
