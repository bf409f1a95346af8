/*
 * Checks the three stretch calls of the JNILibCurve singleton on a synthetic 200 x 240 photo. Each
 * test loads a photo with loadImage, then hands fresh mutable copies to stretchJaw,
 * stretchForehead and stretchChin, and compares each result with the untouched photo pixel by
 * pixel. setUp clears the static instance field first, so no test sees the object a previous test
 * left behind.
 */
package fast.soft.youcam.makeup.camera.newcandy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.elverix.face.stretch.JNILibCurve;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FaceReshapeTest {

    private Activity activity;
    private JNILibCurve curve;

    @Before
    public void setUp() throws Exception {
        // The static field is read by reflection and set to null, and setAccessible lets it be
        // written whatever its access. Without this, getInstance below would hand back the object
        // from an earlier test.
        Field instance = JNILibCurve.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A fully set up Robolectric activity supplies the Context the calls take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        curve = JNILibCurve.getInstance();
    }

    @Test
    public void stretchesWarpOnlyTheirPartOfTheFace() {
        // The face oval spans x 40..160, y 29..211 of the 200 x 240 photo.
        Bitmap photo = AppFixture.photo(200, 240, true);
        // Every call gets its own copy, so photo stays the reference the outputs are compared
        // against.
        assertTrue(curve.loadImage(activity, copy(photo)));

        // Rect.contains is half-open: this area accepts x 30..169 and y 105..204. The jaw may
        // change only the lower part of the oval, the forehead the upper part and the chin the
        // bottom strip.
        assertWarpedOnlyIn(photo, curve.stretchJaw(activity, copy(photo), 10, false), new Rect(30, 105, 170, 205));
        assertWarpedOnlyIn(photo, curve.stretchForehead(activity, copy(photo), 10, false), new Rect(30, 15, 170, 120));
        assertWarpedOnlyIn(photo, curve.stretchChin(activity, copy(photo), 10, false), new Rect(45, 155, 155, 215));
    }

    /** Also after a photo with a face: its landmarks are not kept for the next photo. */
    @Test
    public void withoutFaceNothingIsStretched() {
        // The face photo is loaded first, so the faceless load below shows that no landmarks are
        // carried over from it.
        assertTrue(curve.loadImage(activity, AppFixture.photo(200, 240, true)));
        Bitmap photo = AppFixture.photo(200, 240, false);
        assertFalse(curve.loadImage(activity, copy(photo)));

        Bitmap input = copy(photo);
        // assertSame requires the very object passed in, not an equal copy.
        assertSame(input, curve.stretchJaw(activity, input, 10, false));
        assertSame(input, curve.stretchForehead(activity, input, 10, false));
        assertSame(input, curve.stretchChin(activity, input, 10, false));
    }

    private static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Same size, pixels changed on both the left and the right half of the area, and nowhere else
     * (so the corners, far from the face, are untouched).
     */
    private static void assertWarpedOnlyIn(Bitmap in, Bitmap out, Rect area) {
        assertEquals(in.getWidth(), out.getWidth());
        assertEquals(in.getHeight(), out.getHeight());
        boolean left = false, right = false;
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                if (in.getPixel(x, y) != out.getPixel(x, y)) {
                    assertTrue("changed at " + x + "," + y, area.contains(x, y));
                    // With a width of 200 the split is at 100: x 0..99 counts as left and 100..199
                    // as right.
                    left |= x < in.getWidth() / 2;
                    right |= x >= in.getWidth() / 2;
                }
            }
        }
        // Both halves must change. An output with no changed pixels, or with changes on one side
        // only, fails even though it passed the area check.
        assertTrue(left && right);
    }
}
