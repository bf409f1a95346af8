/*
 * Hosts fragments in the content_main container and starts SubActivity for actions that need their
 * own screen. Every context is wrapped by Calligraphy before use. Subclasses keep two menu items
 * whose visibility can be toggled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import fast.soft.youcam.makeup.camera.newcandy.R;
import fast.soft.youcam.makeup.camera.newcandy.ui.SubActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseFilterActivity extends HostActivity {

    protected MenuItem firstMenuItem;
    protected MenuItem secondMenuItem;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The fragment class name doubles as its tag, so any fragment already shown under that tag is
     * removed before a new one is built from the bundle. A non-null backStateName adds the replace
     * to the back stack so Back undoes it; null adds no back stack entry.
     */
    public void showFragment(String fragmentClass, String backStateName, Bundle bundle) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(fragmentClass);
        if (oldFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
        }
        Fragment frag = Fragment.instantiate(this, fragmentClass, bundle);
        if (backStateName != null) {
            getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).
                    replace(R.id.content_main, frag, fragmentClass).addToBackStack(backStateName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).
                    replace(R.id.content_main, frag, fragmentClass).commitAllowingStateLoss();
        }
    }

    /**
     * Leaves this activity's fragments alone and starts SubActivity carrying the action and any
     * extras from the bundle.
     */
    public void showFragment(String action, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * The null check lets callers toggle visibility before the menu item is assigned; the call
     * then does nothing.
     */
    public void setSecondMenuItemVisible(boolean visible) {
        if (secondMenuItem != null) {
            secondMenuItem.setVisible(visible);
        }
    }

    public void setFirstMenuItemVisible(boolean visible) {
        if (firstMenuItem != null) {
            firstMenuItem.setVisible(visible);
        }
    }
}
