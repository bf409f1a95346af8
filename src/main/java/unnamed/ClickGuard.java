package unnamed;

import android.view.View;

/**
 * Lets one button press through at a time: while a press plays its short animation the guard is
 * locked, and other presses are dropped by the callers that check it.
 */
public class ClickGuard {

    private static ClickGuard instance;

    /**
     * Set and cleared by dispatch on the main thread. Callers read it to drop presses while it is
     * true.
     */
    public boolean locked;

    private ClickGuard() {
    }

    public static ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    /**
     * Locks, shrinks the view briefly as a press, then hands it to the listener and unlocks.
     */
    public void dispatch(final View view, final SelectionListener listener) {
        locked = true;
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
                // The listener runs before the unlock, so a press made from inside onSelected is
                // still dropped.
                listener.onSelected(view);
                locked = false;
            }
        });
    }

    public void animateView(View view) {
        ViewUtils.animateIn(view);
    }
}
