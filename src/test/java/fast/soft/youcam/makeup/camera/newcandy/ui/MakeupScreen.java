package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.function.BooleanSupplier;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;

/**
 * Reaches the makeup screen as the app does and reads what it shows.
 */
class MakeupScreen {

    /**
     * MainActivity opened from another app with ACTION_EDIT on the photo, as the manifest's filter
     * allows, after the permissions were granted.
     */
    static MainActivity open(File photo) {
        AppFixture.grantPermissions();
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(photo));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MakeupFrag frag(MainActivity activity) {
        // Runs pending main-thread work so the fragment transaction is done before the lookup. The
        // result is null when no MakeupFrag was added, as after a photo without a face.
        AppFixture.idle(0);
        return (MakeupFrag) activity.getSupportFragmentManager().findFragmentByTag(MakeupFrag.class.getName());
    }

    /**
     * Opens the photo and waits until the first render, with its sparkle, is shown.
     */
    static MakeupFrag openRendered(File photo) {
        final MakeupFrag frag = frag(open(photo));
        AppFixture.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The sparkle alone is not enough. The screen must also be idle, or the next
                // action could land on a render still running.
                return frag.viewSparkleEffect.getVisibility() == View.VISIBLE && idle(frag);
            }
        });
        return frag;
    }

    static boolean idle(MakeupFrag frag) {
        // Idle means both that no progress bar is showing and that the smoothing slider is
        // enabled.
        return frag.progressBar.getVisibility() != View.VISIBLE && frag.sbSmooth.isEnabled();
    }

    /**
     * Runs action on the screen and waits for the render it starts to be shown.
     */
    static Bitmap rerender(final MakeupFrag frag, Runnable action) {
        final Bitmap before = output(frag);
        action.run();
        AppFixture.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Compares references: a finished render shows a different Bitmap object. A render
                // that drew into the same bitmap would not count.
                return output(frag) != before && idle(frag);
            }
        });
        return output(frag);
    }

    static Bitmap output(MakeupFrag frag) {
        return ((BitmapDrawable) frag.ivInstafilter.getDrawable()).getBitmap();
    }
}
