package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the app's screens: sets the layout's Toolbar up as the action bar and gives fragments
 * its helper. The up button acts as Back.
 */
public abstract class HostActivity extends AppCompatActivity implements ToolbarHost {

    private Toolbar toolbar;
    private ActionBarHelper actionBarHelper;

    /**
     * Subclasses must call this before the other members. Until then toolbar and actionBarHelper
     * are null.
     */
    public void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        actionBarHelper = new ActionBarHelper(getSupportActionBar());
    }

    @Override
    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        // This makes the home button clickable. Showing the up arrow is separate, via
        // setBackButtonVisible.
        getSupportActionBar().setHomeButtonEnabled(enabled);
    }

    public void setBackButtonVisible(boolean visible) {
        actionBarHelper.setHomeUpEnabled(visible);
    }

    /**
     * Opens the fragment named by action in a screen of its own, with bundle as its arguments.
     */
    public abstract void showFragment(String action, Bundle bundle);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, the same path as the system Back key, not
            // parent-activity navigation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
