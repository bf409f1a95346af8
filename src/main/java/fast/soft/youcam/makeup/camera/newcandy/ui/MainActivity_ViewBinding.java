/*
 * Sets MainActivity's toolbar field to the Toolbar with id toolbar inside the given root view, and
 * unbind clears it again; because unbind nulls target, calling it a second time throws
 * IllegalStateException.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import fast.soft.youcam.makeup.camera.newcandy.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
