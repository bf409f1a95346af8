/*
 * Robolectric tests for the step after makeup. Pressing Done saves the made-up photo as a JPEG in
 * the app's Pictures folder and starts SubActivity showing DoneFragment; the share, back and done
 * buttons are then checked. Before each test, setUp resets the host, clears FileProvider's cached
 * roots and writes a fresh face photo. shareScreen opens the share screen straight from a saved
 * bitmap, so share tests skip the makeup screen. The helpers find DoneFragment by its class-name
 * tag, press a button and idle through its animation, search the view tree for a text, and compare
 * colours.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudream.ishow.algorithm.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;
import fast.soft.youcam.makeup.camera.newcandy.R;
import unnamed.ImageStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private File photo;

    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
        // FileProvider keeps its roots for the whole process, and the host gives each test other
        // storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The 200x240 face photo is written again for every test, since the host gives each test
        // other storage folders.
        photo = AppFixture.save(AppFixture.photo(200, 240, true), "face.png");
    }

    @Test
    public void doneSavesTheMadeUpPhotoAndOpensTheShareScreen() throws Exception {
        MakeupFrag frag = MakeupScreen.openRendered(photo);
        // Loaded the same way as the screen loads it, so its size and pixels match what the makeup
        // was drawn on.
        Bitmap original = ImageStore.getInstance().loadFile(photo.getPath(), 1000, 1000);
        PointF[] points = Feature.findLandmarks(null, original, null);
        // Landmarks 16 and 20 are the upper-middle and lower-middle lip points (0.735 and 0.815 of
        // the face box height), so (x, y) lands mid-mouth at about 0.775, where lip colour shows;
        // the int cast applies to the sum before the halving.
        int x = (int) points[16].x, y = (int) (points[16].y + points[20].y) / 2;
        final Activity activity = frag.getActivity();

        frag.getView().findViewById(R.id.fabDone).performClick();
        // The save and the start of the next screen are polled for instead of being expected the
        // moment performClick returns.
        AppFixture.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), started.getComponent().getClassName());
        // The fragment to show travels as the intent action, the same form shareScreen builds.
        assertEquals(DoneFragment.class.getName(), started.getAction());
        assertEquals(frag.getArguments().getString("SELECTED_IMAGES"), started.getStringExtra("url_old"));
        File saved = new File(started.getStringExtra("url"));
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + context.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // Every JPEG file begins with the start-of-image marker FF D8, so this tells a JPEG from a
        // PNG copy.
        assertTrue("JPEG marker", bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(original.getWidth(), jpeg.getWidth());
        assertEquals(original.getHeight(), jpeg.getHeight());
        // Above 40 the saved pixel clearly differs from the photo, so the makeup was kept; below
        // 15 it matches the rendered output up to JPEG loss.
        assertTrue(distance(jpeg.getPixel(x, y), original.getPixel(x, y)) > 40);
        assertTrue(distance(jpeg.getPixel(x, y), MakeupScreen.output(frag).getPixel(x, y)) < 15);

        // Launched from the very intent the makeup screen sent, as the platform would.
        SubActivity share = Robolectric.buildActivity(SubActivity.class, started).setup().get();
        final DoneFragment done = doneFragment(share);
        assertTrue(done.isVisible());
        // Both the new and the old image, plus the save badge, must finish loading.
        AppFixture.waitFor(() -> done.imageView.getDrawable() != null && done.imageViewOld.getDrawable() != null
                && done.saveLayout.getDrawable() != null);
    }

    /**
     * The screen is opened from another app's edit intent, so no home screen lies beneath it.
     */
    @Test
    public void backButtonReturnsToHome() {
        MakeupFrag frag = MakeupScreen.openRendered(photo);
        MainActivity activity = (MainActivity) frag.getActivity();

        frag.getView().findViewById(R.id.fabBack).performClick();
        // Gives the press animation time to end and the back action to run.
        AppFixture.idle(500);

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        assertNotNull("home screen", home);
        assertTrue(home.isVisible());
        // The makeup fragment must be removed, not just hidden under home.
        assertNull(MakeupScreen.frag(activity));
    }

    @Test
    public void shareButtonWithoutItsAppSaysNotInstalled() {
        SubActivity activity = shareScreen();

        press(activity, R.id.shareInsta);

        assertTrue(hasText(activity.getWindow().getDecorView(), context.getString(R.string.instagram_not_installed)));
        // Nothing may be started when the target app is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareButtonSendsThePhotoToItsApp() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.instagram.android";
        // Registering the package makes the share screen treat the app as installed.
        shadowOf(context.getPackageManager()).installPackage(app);
        SubActivity activity = shareScreen();

        press(activity, R.id.shareInsta);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a FileProvider uri under this authority, which is why setUp clears
        // FileProvider's root cache.
        assertEquals(context.getPackageName() + ".fileProvider", stream.getAuthority());
    }

    @Test
    public void genericShareOpensAChooser() {
        SubActivity activity = shareScreen();

        press(activity, R.id.share);

        AppFixture.sentThroughChooser(activity);
    }

    @Test
    public void doneOnShareScreenGoesToMain() {
        SubActivity activity = shareScreen();

        doneFragment(activity).getView().findViewById(R.id.fabDone).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The share screen as the makeup screen opens it, for a result saved into the app's folder.
     */
    private SubActivity shareScreen() {
        ImageStore store = ImageStore.getInstance();
        // createFile gives a path in the app's folder, matching what Done would have saved.
        String saved = store.saveBitmap(AppFixture.photo(200, 240, true), store.createFile(context).getPath());
        Intent intent = new Intent(context, SubActivity.class).setAction(DoneFragment.class.getName())
                .putExtra("url", saved).putExtra("url_old", photo.getPath());
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        AppFixture.idle(500);
        return activity;
    }

    private static DoneFragment doneFragment(SubActivity activity) {
        return (DoneFragment) activity.getSupportFragmentManager().findFragmentByTag(DoneFragment.class.getName());
    }

    /**
     * Presses a share button and lets its press animation and the share run.
     */
    private static void press(SubActivity activity, int id) {
        doneFragment(activity).getView().findViewById(id).performClick();
        AppFixture.idle(500);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first: a view matches on its own text, and a group matches if any child does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int distance(int a, int b) {
        // Sum of absolute RGB differences, 0 to 765, alpha ignored; for 0xFF102030 and 0xFF152535
        // it is 5 + 5 + 5 = 15.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
