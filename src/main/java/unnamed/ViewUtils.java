package unnamed;

import android.view.View;

public class ViewUtils {

    /**
     * Entrance animation: the view rises a little and fades in.
     */
    public static void animateIn(View view) {
        // Alpha and offset are set before animate(), so the animation runs from them back to the
        // resting state.
        view.setAlpha(0f);
        // 40 dp below the resting place, e.g. 80 px at density 2.0.
        view.setTranslationY(view.getResources().getDisplayMetrics().density * 40);
        view.animate().alpha(1f).translationY(0f).setDuration(400);
    }
}
