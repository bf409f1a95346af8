/*
 * Covers how MainActivity turns a chosen photo into the makeup screen: a gallery pick (request
 * 201), a camera capture (request 202), an incoming ACTION_SEND, and the runtime permission
 * requests (101, then 102). Photo bytes are served by registering input streams on Robolectric's
 * content resolver shadow, and answers are fed back with receiveResult. assertMakeupOnCopyOfFace
 * checks that MakeupFrag is shown and that its SELECTED_IMAGES argument names a file in the app's
 * files directory holding exactly the saved face bytes. home, shown and tap come from StartTest.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;
import fast.soft.youcam.makeup.camera.newcandy.R;

import static fast.soft.youcam.makeup.camera.newcandy.ui.StartTest.home;
import static fast.soft.youcam.makeup.camera.newcandy.ui.StartTest.shown;
import static fast.soft.youcam.makeup.camera.newcandy.ui.StartTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoChoiceTest {

    /**
     * This content Uri resolves only through register; no real media provider answers it.
     */
    private static final Uri GALLERY_PHOTO = Uri.parse("content://media/external/images/media/7");
    private byte[] face;

    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
        // The PNG bytes of the face photo, later compared byte for byte with the app's copy.
        face = Files.readAllBytes(AppFixture.save(AppFixture.photo(200, 240, true), "face.png").toPath());
    }

    @Test
    public void pickedGalleryPhotoOpensMakeupOnACopy() throws IOException {
        // With the permissions granted up front, the edit button goes straight to the picker and
        // makes no permission request.
        AppFixture.grantPermissions();
        MainActivity activity = home();
        tap(activity, R.id.btnEdit);
        // This takes the next started-for-result activity off the queue, so each request can be
        // read only once.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(201, pick.requestCode);

        register(GALLERY_PHOTO, new ByteArrayInputStream(face));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(GALLERY_PHOTO));

        assertMakeupOnCopyOfFace(activity);
    }

    @Test
    public void cancelledPickOrUnreadablePhotoStaysHome() {
        AppFixture.grantPermissions();
        MainActivity activity = home();
        tap(activity, R.id.btnEdit);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        // Cancelled counts even when the answer carries a readable photo.
        register(GALLERY_PHOTO, new ByteArrayInputStream(face));
        // A cancelled result must be ignored even though its Uri holds a readable photo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(GALLERY_PHOTO));
        assertTrue(shown(activity) instanceof HomeFrag);

        // This stream throws on the first read, which makes the same Uri unreadable for the second
        // answer.
        register(GALLERY_PHOTO, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(GALLERY_PHOTO));
        assertTrue(shown(activity) instanceof HomeFrag);
        // The half-made copy is removed.
        assertEquals(0, activity.getFilesDir().list().length);
    }

    @Test
    public void capturedPhotoOpensMakeupOnACopy() throws IOException {
        AppFixture.grantPermissions();
        MainActivity activity = home();
        tap(activity, R.id.btnCamera);
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(202, capture.requestCode);
        // The camera writes to this Uri, so the face bytes are registered there to play the
        // camera's part.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        register(output, new ByteArrayInputStream(face));
        // The result carries no data intent: the app must read the photo from the output Uri it
        // chose itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertMakeupOnCopyOfFace(activity);
    }

    @Test
    public void sharedPhotoOpensMakeupDirectly() throws IOException {
        AppFixture.grantPermissions();
        register(GALLERY_PHOTO, new ByteArrayInputStream(face));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        // The photo arrives only as ClipData, with no EXTRA_STREAM extra.
        send.setClipData(ClipData.newRawUri(null, GALLERY_PHOTO));

        assertMakeupOnCopyOfFace(Robolectric.buildActivity(MainActivity.class, send).setup().get());
    }

    @Test
    public void sendWithoutClipDataShowsHome() {
        AppFixture.grantPermissions();
        // An ACTION_SEND with no ClipData must fall back to the home screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/png")).setup().get();

        assertTrue(shown(activity) instanceof HomeFrag);
    }

    @Test
    public void editWithoutPermissionsAsksStorageThenCameraThenPicks() {
        // No permissions are granted here, so the edit tap must start a permission request instead
        // of the picker.
        MainActivity activity = home();
        tap(activity, R.id.btnEdit);

        // Storage is asked first (101) and camera second (102). The picker starts only after both
        // are granted.
        answer(activity, 101, PackageManager.PERMISSION_GRANTED);
        answer(activity, 102, PackageManager.PERMISSION_GRANTED);

        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void deniedStoragePermissionStartsNothing() {
        MainActivity activity = home();
        tap(activity, R.id.btnEdit);

        // Denying storage ends the flow: no camera request and no picker follow.
        answer(activity, 101, PackageManager.PERMISSION_DENIED);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shown(activity) instanceof HomeFrag);
    }

    /**
     * Takes the next started activity, which must be the permission request with this code, and
     * answers it as the system does, granting the permissions first when the answer grants.
     */
    private static void answer(MainActivity activity, int requestCode, int result) {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        // No second activity may be queued, so each request asks for one permission group and the
        // next is sent only after an answer.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every permission in the request gets the same result.
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The permissions are granted before the answer arrives, so any check the app makes
            // while handling it already sees them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The names and results go in the extras of a permission-request result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private static void register(Uri uri, InputStream stream) {
        // The cancel test registers twice on the same Uri and relies on the later stream being the
        // one served.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, stream);
    }

    private void assertMakeupOnCopyOfFace(MainActivity activity) throws IOException {
        Fragment frag = shown(activity);
        assertTrue(frag instanceof MakeupFrag);
        File copy = new File(frag.getArguments().getString("SELECTED_IMAGES"));
        // The copy must sit directly in the app's files directory, not in a subfolder and not at
        // the source Uri.
        assertEquals(activity.getFilesDir(), copy.getParentFile());
        assertArrayEquals(face, Files.readAllBytes(copy.toPath()));
    }
}
