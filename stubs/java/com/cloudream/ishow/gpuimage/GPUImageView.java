// Stand-in for the GL image view of an image library that is not available here. A renderer is
// not rebuilt: the view shows the plain image and only keeps the filter; no shader is run.
package com.cloudream.ishow.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image set with setImage and remembers the filter set with setFilter.
 */
public class GPUImageView extends ImageView {

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * Returns the current image scaled to width x height, unfiltered. The result is always a new
     * bitmap, because callers recycle it.
     */
    public Bitmap capture(int width, int height) throws InterruptedException {
        Bitmap out = Bitmap.createScaledBitmap(image, width, height, true);
        if (out == image) {
            // Same size can hand back the source itself; copy so recycling leaves the view intact.
            out = image.copy(Bitmap.Config.ARGB_8888, true);
        }
        return out;
    }
}
