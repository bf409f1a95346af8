package unnamed;

import android.support.v7.app.ActionBar;

/**
 * The one toolbar helper of a HostActivity: title, up button and visibility of its action bar.
 */
public class ActionBarHelper {

    /**
     * Every method forwards straight to this bar.
     */
    private final ActionBar actionBar;

    /**
     * Nothing checks actionBar for null, so a null bar fails on its first call.
     */
    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hideBar() {
        actionBar.hide();
    }

    public void setTitle(int titleRes) {
        actionBar.setTitle(titleRes);
    }

    public void setHomeUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * Leaves an empty bar: no title and no up button.
     */
    public void clear() {
        actionBar.setTitle(null);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }
}
