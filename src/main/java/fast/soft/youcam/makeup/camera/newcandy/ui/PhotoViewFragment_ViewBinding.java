/*
 * Fills PhotoViewFragment's four view fields from the inflated layout and sends clicks on the
 * back, share and delete buttons to its onClick, each through a DebouncingOnClickListener. A
 * lookup throws when an id is missing or, for mPager and txtPhotoPos, when the view is not of the
 * expected class. The button views are held only here so that unbind can remove their listeners;
 * unbind also nulls the fields and throws if it is called a second time.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fast.soft.youcam.makeup.camera.newcandy.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoViewFragment_ViewBinding implements Unbinder {
    private PhotoViewFragment target;

    private View viewBtnBack;
    private View viewBtnShare;
    private View viewBtnDelete;

    public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        // toolbar and toolbarBottom are bound as plain Views, matching the View fields they fill.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbarBottom, "field 'toolbarBottom'");
        target.txtPhotoPos = Utils.findRequiredViewAsType(source, R.id.txtPhotoPos, "field 'txtPhotoPos'", TextView.class);
        // The buttons have no fields in the fragment; the description string names only the method
        // and appears in the error if the view is missing.
        viewBtnBack = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBtnShare = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
        viewBtnShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBtnDelete = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
        viewBtnDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Checking target limits unbind to one call, because the first call sets it to null.
        PhotoViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.toolbar = null;
        target.toolbarBottom = null;
        target.txtPhotoPos = null;

        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
