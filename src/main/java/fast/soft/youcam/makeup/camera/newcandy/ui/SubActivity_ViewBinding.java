/*
 * Sets SubActivity's toolbar field to the view with id toolbar and throws if that view is missing
 * or is not a Toolbar. unbind nulls the field and then the target, so calling it a second time
 * throws IllegalStateException.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import fast.soft.youcam.makeup.camera.newcandy.R;

import butterknife.internal.Utils;

public class SubActivity_ViewBinding implements Unbinder {
    private SubActivity target;

    public SubActivity_ViewBinding(SubActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
