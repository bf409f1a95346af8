package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;
import fast.soft.youcam.makeup.camera.newcandy.MyCreation_Activity;
import fast.soft.youcam.makeup.camera.newcandy.R;
import unnamed.ClickGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests of the splash delay and of the home screen's buttons and click guard.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
    }

    @Test
    public void splashOpensMainActivityAfterItsDelayAndFinishes() {
        // The clock is read before setup, because the splash delay counts from its creation.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drawing the screen moves the host's clock a little; the delay counts from the start.
        AppFixture.idle(start + 3299 - SystemClock.uptimeMillis());
        // Nothing has started at 3299 ms. One more ms below starts MainActivity, so the delay is
        // exactly 3300 ms. If drawing took 12 ms, the idle above runs 3287 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        AppFixture.idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.slide_in_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Idling past the 3300 ms delay shows that no start is left pending after back and
        // destroy.
        AppFixture.idle(3300);

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void plainLaunchShowsHomeWithItsButtonsAndBannerAndNoActionBar() {
        MainActivity activity = home();

        assertTrue(shown(activity) instanceof HomeFrag);
        for (int id : new int[]{R.id.btnCamera, R.id.btnEdit, R.id.my_creation, R.id.adView}) {
            View view = activity.findViewById(id);
            assertTrue(view.isShown());
            // Full alpha shows that the entrance animation ended within home()'s 500 ms idle.
            assertEquals(1f, view.getAlpha(), 0f);
        }
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    /**
     * A tap on Camera while Edit's press animation plays is dropped by the locked guard (the
     * click debounce already lets it through). Permissions are granted: without them the platform
     * itself drops a second permission request while one is open.
     */
    @Test
    public void tapWhileGuardIsLockedIsDropped() {
        AppFixture.grantPermissions();
        MainActivity activity = home();
        View edit = activity.findViewById(R.id.btnEdit);

        edit.performClick();
        // Tasks are run one at a time until the press animation has begun, and no further. A plain
        // idle would play the whole animation and unlock the guard before Camera is tapped.
        while (edit.getScaleX() == 1f) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ClickGuard.getInstance().locked);
        activity.findViewById(R.id.btnCamera).performClick();
        AppFixture.idle(500);

        assertFalse(ClickGuard.getInstance().locked);
        // Only Edit's pick request was started; the second read returns null, so Camera's tap
        // started nothing.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void myCreationOpensMyCreationActivity() {
        MainActivity activity = home();
        tap(activity, R.id.my_creation);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreation_Activity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * MainActivity launched with no action, after its home screen's entrance animation.
     */
    static MainActivity home() {
        // No intent is given, so this is a plain launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFixture.idle(500);
        return activity;
    }

    /**
     * Taps the view and lets the press animation end, which runs the tap's action.
     */
    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppFixture.idle(500);
    }

    /**
     * The fragment on screen once pending transactions ran.
     */
    static Fragment shown(MainActivity activity) {
        // idle(0) runs the tasks already posted, such as committed fragment transactions, without
        // moving the clock.
        AppFixture.idle(0);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }
}
