package fast.soft.youcam.makeup.camera.newcandy.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the makeup screen's compare overlay, laid over the result while imgCompare
 * is held.
 */
public class TouchImageView extends ImageView {

    /**
     * Only the two-argument constructor, the one the layout inflater calls. The class adds no
     * behaviour to ImageView.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
