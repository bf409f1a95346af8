package fast.soft.youcam.makeup.camera.newcandy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import fast.soft.youcam.makeup.camera.newcandy.ui.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start with Robolectric as its host: MyApplication starts, the launcher activity
 * SplashActivity shows, and after its delay the activity it opens is started with the intent it
 * sent. Each screen is printed: the activity, its fragments and its visible views with their ids
 * and texts. Run by the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Built the way the launcher would start it: created, started, resumed and made visible.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // 3300 ms is just past the splash delay, so the splash has started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is taken from the recorded intent, so whatever the splash opens is built.
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the recorded intent lets the activity see its action and extras.
        Activity main = Robolectric.buildActivity(type, next).setup().get();
        // One second leaves time for the first screen's entrance animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        // The fragments line is left out when the manager gives no list.
        if (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
            System.out.println("fragments: " + ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        // Only ids whose top byte is 0x7f, the app's own resources, have entry names to print.
        // Framework ids and generated ids print bare.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // Empty texts are left out to keep lines short.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
