/*
 * Lazily created shared instance that fades views in and out over 200 ms through each view's
 * ViewPropertyAnimator, passing the caller's listener on to the animation.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Fades the makeup screen's panels in and out.
 */
public class ViewAnimator {

    private static ViewAnimator instance;

    public static ViewAnimator getInstance() {
        if (instance == null) {
            instance = new ViewAnimator();
        }
        return instance;
    }

    public void show(View view, Animator.AnimatorListener listener) {
        // Resetting alpha to 0 first makes every fade start from fully transparent, even if the
        // view was partly visible.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200).setListener(listener);
    }

    /**
     * The view is gone once the fade ends.
     */
    public void hide(final View view, Animator.AnimatorListener listener) {
        view.animate().alpha(0f).setDuration(200).setListener(listener).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The end action runs only when the fade finishes normally, not when it is
                // cancelled.
                view.setVisibility(View.GONE);
            }
        });
    }
}
