/*
 * End-to-end tests of the makeup screen. setUp saves a synthetic face photo and loads it back
 * through ImageStore within 1000 x 1000. It then finds the landmarks with Feature.findLandmarks,
 * and the tests sample pixels at these points: lip() from points 16 and 20, and points[12] for
 * blush. Most tests open the screen with MakeupScreen.openRendered, act through views or through
 * the Runnables from clickRow and click, and use MakeupScreen.rerender to wait for the new bitmap.
 * Colour checks use distance, a per-channel sum, and smoothness is measured by grain.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cloudream.ishow.algorithm.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;
import fast.soft.youcam.makeup.camera.newcandy.R;
import unnamed.ImageStore;
import unnamed.MakeupAssets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MakeupTest {

    private File photo;
    private Bitmap original;
    private PointF[] points;

    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
        photo = AppFixture.save(AppFixture.photo(200, 240, true), "face.png");
        // original is the unedited photo every rendered pixel is compared with.
        original = ImageStore.getInstance().loadFile(photo.getPath(), 1000, 1000);
        points = Feature.findLandmarks(null, original, null);
    }

    @Test
    public void firstRenderCarriesMakeupAndSparkle() {
        MakeupFrag frag = MakeupScreen.openRendered(photo);
        Bitmap out = MakeupScreen.output(frag);
        MakeupAssets assets = MakeupAssets.getInstance(RuntimeEnvironment.getApplication().getResources());

        // Index 1 of the lipsticks and of the blushes is what the first render applies. After the
        // render, each sampled pixel must be nearer that colour than the original pixel was.
        assertCloser(assets.getLipsticks()[1].id, out, lip());
        assertCloser(assets.getBlushes()[1].id, out, points[12]);
        // Pixel (2, 2) lies in a corner away from the face and must come through exactly
        // unchanged.
        assertEquals(original.getPixel(2, 2), out.getPixel(2, 2));
        assertEquals(View.VISIBLE, frag.viewSparkleEffect.getVisibility());
        // flMain is fitted to the photo's shape.
        assertEquals(200f / 240f, (float) frag.flMain.getWidth() / frag.flMain.getHeight(), 0.02f);
        // The first tab is selected and the brow, lash and eye shadow tabs are removed.
        assertEquals(5, frag.tabLayout.getTabCount());
        assertEquals(0, frag.tabLayout.getSelectedTabPosition());
        assertEquals(View.VISIBLE, frag.sbSmooth.getVisibility());
    }

    @Test
    public void photoWithoutFaceShowsToastAndLeaves() throws Exception {
        File plain = AppFixture.save(AppFixture.photo(200, 240, false), "plain.png");
        MainActivity activity = MakeupScreen.open(plain);
        // The 100 ms idle lets the toast and any fragment transaction run before they are checked.
        AppFixture.idle(100);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_face_detected), ShadowToast.getTextOfLatestToast());
        // A null result means no MakeupFrag was ever added under its class-name tag.
        assertNull(MakeupScreen.frag(activity));
    }

    @Test
    public void lipstickChoiceRecoloursLipsAndNoneRestoresThem() {
        final MakeupFrag frag = MakeupScreen.openRendered(photo);
        // Tab index 2 shows the lipstick list and its strength slider.
        frag.tabLayout.getTabAt(2).select();
        AppFixture.idle(500);
        assertEquals(View.VISIBLE, frag.rvLipstick.getVisibility());
        assertEquals(View.VISIBLE, frag.sbLipstick.getVisibility());
        final ImageView thumbnail = frag.rvLipstick.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivColor);
        // The row 1 thumbnail must have loaded before the list is used.
        AppFixture.waitFor(() -> thumbnail.getDrawable() != null);
        int before = MakeupScreen.output(frag).getPixel((int) lip().x, (int) lip().y);

        // rerender waits until the shown bitmap is a new object and the screen is idle again.
        Bitmap other = MakeupScreen.rerender(frag, clickRow(frag, 3));
        int colour = MakeupAssets.getInstance(null).getLipsticks()[3].id;
        assertTrue(distance(other.getPixel((int) lip().x, (int) lip().y), colour) < distance(before, colour));

        Bitmap none = MakeupScreen.rerender(frag, clickRow(frag, 0));
        // Row 0 removes the lipstick. The summed three-channel difference from the original must
        // then be under 20, and the strength slider is hidden.
        assertTrue(distance(none.getPixel((int) lip().x, (int) lip().y), original.getPixel((int) lip().x, (int) lip().y)) < 20);
        assertEquals(View.GONE, frag.sbLipstick.getVisibility());
    }

    @Test
    public void rowClicksAreIgnoredWhileRenderingOrOnTheSelectedRow() {
        MakeupFrag frag = MakeupScreen.openRendered(photo);
        frag.tabLayout.getTabAt(2).select();
        AppFixture.idle(500);
        Bitmap shown = MakeupScreen.output(frag);

        // Row 1 is the lipstick the first render already applied, so this click is on the selected
        // row and must not re-render.
        clickRow(frag, 1).run();
        AppFixture.idle(500);
        // While the progress bar shows, the click on row 4 must be ignored, so the shown bitmap
        // stays the same object.
        frag.progressBar.setVisibility(View.VISIBLE);
        clickRow(frag, 4).run();
        frag.progressBar.setVisibility(View.GONE);
        AppFixture.idle(500);

        assertSame(shown, MakeupScreen.output(frag));
        // Once nothing is busy, the same click starts a render at once, so the screen reports not
        // idle straight after it.
        clickRow(frag, 4).run();
        assertFalse(MakeupScreen.idle(frag));
    }

    @Test
    public void smoothingSliderReleaseRendersSmootherSkin() {
        final MakeupFrag frag = MakeupScreen.openRendered(photo);
        double before = grain(MakeupScreen.output(frag));

        Bitmap smoother = MakeupScreen.rerender(frag, new Runnable() {
            @Override
            public void run() {
                // 95% of the slider's width, with y = 5 inside the bar, makes the touch land near
                // its maximum.
                float x = frag.sbSmooth.getWidth() * 0.95f;
                long now = SystemClock.uptimeMillis();
                // DOWN and then UP at the same spot: the render is expected on release, which is
                // when rerender starts waiting.
                frag.sbSmooth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
                frag.sbSmooth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
            }
        });

        assertTrue(frag.sbSmooth.getProgress() > 80);
        assertTrue(grain(smoother) < before);
    }

    @Test
    public void autoBeautyToggleRerendersBrighterSkin() {
        final MakeupFrag frag = MakeupScreen.openRendered(photo);
        // (100, 120) is the centre of the 200 x 240 photo, on the face.
        int before = MakeupScreen.output(frag).getPixel(100, 120);

        int after = MakeupScreen.rerender(frag, click(frag.beautyAuto)).getPixel(100, 120);

        // Brightness is compared as the sum of the red, green and blue values.
        assertTrue(Color.red(after) + Color.green(after) + Color.blue(after) > Color.red(before) + Color.green(before) + Color.blue(before));
        int accent = frag.getResources().getColor(R.color.colorAccent);
        // The accent tint on the toggle's first child, its icon, is what marks auto beauty as on.
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_ATOP), ((ImageView) frag.beautyAuto.getChildAt(0)).getColorFilter());
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        MakeupFrag frag = MakeupScreen.openRendered(photo);
        long now = SystemClock.uptimeMillis();

        // Pressing compare shows ivImage holding the original photo over the result, so the lip
        // pixel equals the original exactly.
        frag.imgCompare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, frag.ivImage.getVisibility());
        Bitmap shown = ((BitmapDrawable) frag.ivImage.getDrawable()).getBitmap();
        assertEquals(original.getPixel((int) lip().x, (int) lip().y), shown.getPixel((int) lip().x, (int) lip().y));

        // Releasing hides ivImage again.
        frag.imgCompare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, frag.ivImage.getVisibility());
    }

    @Test
    public void fitSizeKeepsAspectInsideTarget() {
        MakeupFrag frag = new MakeupFrag();
        // Both sides are scaled by the same factor until one side meets the target. 1000 x 500
        // into 800 x 800 scales by 0.8 to 800 x 400, and 500 x 1000 gives 400 x 800.
        assertEquals(new Point(800, 400), frag.fitSize(new Point(1000, 500), new Point(800, 800)));
        assertEquals(new Point(400, 800), frag.fitSize(new Point(500, 1000), new Point(800, 800)));
    }

    private PointF lip() {
        // The x of point 16, with the y halfway between points 16 and 20.
        return new PointF(points[16].x, (points[16].y + points[20].y) / 2);
    }

    static Runnable clickRow(final MakeupFrag frag, final int position) {
        return new Runnable() {
            @Override
            public void run() {
                // The short idle lets the row be laid out. These rows come only from rvLipstick,
                // whatever tab is shown.
                AppFixture.idle(100);
                frag.rvLipstick.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
        };
    }

    static Runnable click(final View view) {
        return new Runnable() {
            @Override
            public void run() {
                view.performClick();
            }
        };
    }

    private void assertCloser(int colour, Bitmap out, PointF at) {
        assertTrue(distance(out.getPixel((int) at.x, (int) at.y), colour) < distance(original.getPixel((int) at.x, (int) at.y), colour));
    }

    private static int distance(int a, int b) {
        // Alpha is ignored, and the result ranges from 0 for equal colours to 765 for black
        // against white.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /**
     * Variance of the green channel over a patch of bare skin in the middle of the face.
     */
    private static double grain(Bitmap bitmap) {
        // The patch is x 90..109 by y 110..124, 300 pixels, and the variance is mean of squares
        // minus square of mean. g * g is at most 65025, so the int product cannot overflow.
        double sum = 0, squares = 0;
        int n = 0;
        for (int y = 110; y < 125; y++) {
            for (int x = 90; x < 110; x++) {
                int g = Color.green(bitmap.getPixel(x, y));
                sum += g;
                squares += g * g;
                n++;
            }
        }
        return squares / n - (sum / n) * (sum / n);
    }
}
