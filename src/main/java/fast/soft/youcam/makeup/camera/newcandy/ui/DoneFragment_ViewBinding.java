/*
 * Binds DoneFragment's views by hand in the form ButterKnife expects. The constructor looks up the
 * two image views, the bottom bar and the eight share buttons in the inflated view. It routes each
 * button's debounced click to target.onClick. unbind reverses this by clearing the fragment's
 * fields, detaching every listener and dropping the held views. It may run only once, and a second
 * call throws.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;

import fast.soft.youcam.makeup.camera.newcandy.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoneFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private DoneFragment target;

    /**
     * Each button is kept so unbind can later remove its listener.
     */
    private View viewShare;
    private View viewShareInsta;
    private View viewShareWhatsapp;
    private View viewShareFacebook;
    private View viewShareLine;
    private View viewShareWeChat;
    private View viewShareMessage;
    private View viewShareTwitter;

    public DoneFragment_ViewBinding(final DoneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The quoted text names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.imageViewOld = Utils.findRequiredViewAsType(source, R.id.imageViewOld, "field 'imageViewOld'", ImageView.class);
        target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
        // All eight buttons call the same target.onClick. DoneFragment.shareFromButton tells them
        // apart by view id.
        viewShare = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable runs on the
        // main thread, so a fast double tap reaches onClick once.
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareInsta = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
        viewShareInsta.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareWhatsapp = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
        viewShareWhatsapp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareFacebook = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
        viewShareFacebook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareLine = Utils.findRequiredView(source, R.id.shareLine, "method 'onClick'");
        viewShareLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareWeChat = Utils.findRequiredView(source, R.id.shareWeChat, "method 'onClick'");
        viewShareWeChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareMessage = Utils.findRequiredView(source, R.id.shareMessage, "method 'onClick'");
        viewShareMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewShareTwitter = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
        viewShareTwitter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reverses the constructor. Only the three bound fields are nulled, so saveLayout, which the
     * fragment found itself, stays set.
     */
    public void unbind() {
        DoneFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, DoneFragment must not use these three fields, or it will hit null.
        target.imageView = null;
        target.imageViewOld = null;
        target.bottomlayout = null;

        // Each listener is cleared before its reference is dropped, so the buttons stop calling
        // into the fragment.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewShareInsta.setOnClickListener(null);
        viewShareInsta = null;
        viewShareWhatsapp.setOnClickListener(null);
        viewShareWhatsapp = null;
        viewShareFacebook.setOnClickListener(null);
        viewShareFacebook = null;
        viewShareLine.setOnClickListener(null);
        viewShareLine = null;
        viewShareWeChat.setOnClickListener(null);
        viewShareWeChat = null;
        viewShareMessage.setOnClickListener(null);
        viewShareMessage = null;
        viewShareTwitter.setOnClickListener(null);
        viewShareTwitter = null;
    }
}
