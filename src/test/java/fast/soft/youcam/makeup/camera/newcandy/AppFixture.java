package fast.soft.youcam.makeup.camera.newcandy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host-side set-up and photos for the tests.
 */
public class AppFixture {

    /**
     * Each channel (224, 172, 144) sits at least 8 away from 0 and 255, so adding grain of ±8 to
     * all three never carries into a neighbouring channel.
     */
    public static final int SKIN = 0xFFE0AC90;
    /**
     * Opaque and used with no grain, so every background pixel is exactly this value.
     */
    public static final int BACKGROUND = 0xFF3050A0;

    /**
     * What a phone has and the host lacks: media info for the sparkle sound. Also re-enables
     * butterknife's click debounce, which waits for a main-looper message that the host drops
     * at the end of the previous test.
     */
    public static void hostSetup() throws ReflectiveOperationException {
        // A private static field, hence the setAccessible call and the null receiver below.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // Without a media info provider, the shadow player fails on a data source it has no info
        // for.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A 300 ms clip that is ready with no preparation delay.
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
    }

    /**
     * Grants every permission PermissionHelper checks, so checkPermissions returns true.
     */
    public static void grantPermissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A skin-coloured face oval with some grain on a plain blue background, or only the
     * background when face is false.
     */
    public static Bitmap photo(int width, int height, boolean face) {
        // Fixed seed, so each call with the same size gives identical pixels.
        Random random = new Random(7);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The oval is centred, with radii of 30% of the width and 38% of the height. For
                // 120 × 80 that is 36 px by 30.4 px around (60, 40).
                float dx = (x - width / 2f) / (width * 0.3f), dy = (y - height / 2f) / (height * 0.38f);
                // A value from -8 to 8. Multiplied by 0x010101, it shifts R, G and B by the same
                // amount.
                int grain = random.nextInt(17) - 8;
                // The grain value is drawn for every pixel, even when face is false, so the random
                // sequence does not depend on it.
                pixels[y * width + x] = face && dx * dx + dy * dy <= 1 ? SKIN + grain * 0x010101 : BACKGROUND;
            }
        }
        // ARGB_8888 keeps the exact 32-bit values given in pixels.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static File save(Bitmap bitmap, String name) throws IOException {
        // Files share the cache folder, so the same name overwrites an earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless and ignores the quality value, so the file decodes back to the same
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Runs the main looper, letting background renders finish, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 s of wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Advances the main looper's clock by 10 ms and runs what falls due. The sleep gives
            // real background threads time to progress.
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The ACTION_SEND intent that the activity last started wrapped in a chooser.
     */
    public static Intent sentThroughChooser(Activity activity) {
        // Takes the next started intent off the shadow's queue, so a second call returns the one
        // after it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped target intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    public static void idle(long millis) {
        // Runs main-looper tasks due within the next millis on the simulated clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
