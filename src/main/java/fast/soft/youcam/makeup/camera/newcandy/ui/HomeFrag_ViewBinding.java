/*
 * Binds HomeFrag's camera and edit buttons to both its fields and its onClick handler through
 * debounced listeners. unbind undoes this once and throws if it is called again.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.view.View;

import butterknife.Unbinder;

import fast.soft.youcam.makeup.camera.newcandy.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFrag_ViewBinding implements Unbinder {
    private HomeFrag target;

    private View viewBtnCamera;
    private View viewBtnEdit;

    public HomeFrag_ViewBinding(final HomeFrag target, View source) {
        this.target = target;

        // The chained assignment stores the same view in the fragment field and in this binding,
        // so unbind can later detach its listener.
        viewBtnCamera = target.btnCamera = Utils.findRequiredView(source,R.id.btnCamera, "field 'btnCamera' and method 'onClick'");

        viewBtnCamera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBtnEdit = target.btnEdit = Utils.findRequiredView(source,R.id.btnEdit, "field 'btnEdit' and method 'onClick'");

        viewBtnEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    public void unbind() {
        HomeFrag target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the two bound fields are cleared; myCreationButton is not managed here.
        target.btnCamera = null;
        target.btnEdit = null;

        // Listeners are removed before the references are dropped, so the buttons stop calling
        // into the fragment.
        viewBtnCamera.setOnClickListener(null);
        viewBtnCamera = null;
        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;

    }
}
