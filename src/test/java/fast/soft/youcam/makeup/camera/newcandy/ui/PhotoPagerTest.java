/*
 * Tests the photo viewer that SubActivity opens when its action names PhotoViewFragment. setUp
 * saves three synthetic photos through ImageStore, passes them as a PhotoItem list starting at
 * position 1, then finds the fragment's view and its ViewPager. The tests read the "n/total"
 * label, toggle the bars by tapping the shown page, share through a chooser, delete with or
 * without confirming, and go back. Dialog buttons are reached through ShadowDialog, and the delete
 * test installs MediaStore0 under the media authority before deleting.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;
import fast.soft.youcam.makeup.camera.newcandy.R;
import unnamed.ImageStore;
import unnamed.PhotoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    /**
     * Indexes here match the pager positions of the photos.
     */
    private final File[] files = new File[3];
    private SubActivity activity;
    private View root;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
        ArrayList<PhotoItem> list = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            // createFile is retried, sleeping 2 ms before each try, until it returns a file
            // different from the previous one. This keeps the three saved photos distinct.
            do {
                Thread.sleep(2);
                files[i] = ImageStore.getInstance().createFile(RuntimeEnvironment.getApplication());
            } while (i > 0 && files[i].equals(files[i - 1]));
            ImageStore.getInstance().saveBitmap(AppFixture.photo(120, 160, true), files[i].getPath());
            list.add(new PhotoItem(files[i].getAbsolutePath()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(PhotoViewFragment.class.getName())
                .putExtra("pos", 1)
                .putParcelableArrayListExtra("list", list);
        activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // The idle lets the fragment transaction and the pager layout finish before views are
        // looked up.
        AppFixture.idle(500);
        root = activity.getSupportFragmentManager().findFragmentByTag(PhotoViewFragment.class.getName()).getView();
        pager = root.findViewById(R.id.pager);
    }

    @Test
    public void opensAtGivenPhotoAndTapTogglesBars() {
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", position());
        View toolbar = root.findViewById(R.id.toolbar);
        View bottom = root.findViewById(R.id.toolbarBottom);

        shownPage().findViewById(R.id.imageView).performClick();
        AppFixture.idle(1000);
        // One tap slides the top bar up by its own height and the bottom bar down by its own
        // height.
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.01f);
        assertEquals(bottom.getHeight(), bottom.getTranslationY(), 0.01f);
        // A nonzero height shows the translation checks above are not trivially satisfied by zero.
        assertNotEquals(0, toolbar.getHeight());

        shownPage().findViewById(R.id.imageView).performClick();
        AppFixture.idle(1000);
        // A second tap brings both bars back to their resting place.
        assertEquals(0, toolbar.getTranslationY(), 0.01f);
        assertEquals(0, bottom.getTranslationY(), 0.01f);
    }

    @Test
    public void shareOffersThePhotoSwipedToInAChooser() {
        pager.setCurrentItem(2);
        AppFixture.idle(500);
        assertEquals("3/3", position());
        root.findViewById(R.id.btnShare).performClick();

        // sentThroughChooser supplies the intent the chooser wraps, and its EXTRA_STREAM must be a
        // content Uri ending in the third file's name.
        Intent send = AppFixture.sentThroughChooser(activity);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(files[2].getName(), stream.getLastPathSegment());
    }

    /** Deleting the last photo left closes the pager. */
    @Test
    public void confirmedDeleteRemovesPhotoAndMediaEntry() {
        // The provider is registered before deleting, so the media store's delete reaches
        // MediaStore0, which answers with 0 rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStore0());
        delete();

        assertFalse(files[1].exists());
        assertTrue(files[0].exists() && files[2].exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", position());
        boolean asked = false;
        for (ShadowContentResolver.DeleteStatement delete : shadowOf(activity.getContentResolver()).getDeleteStatements()) {
            // The delete is matched by the external images Uri, with the removed file's absolute
            // path as its first selection argument.
            asked |= MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(delete.getUri())
                    && files[1].getAbsolutePath().equals(delete.getSelectionArgs()[0]);
        }
        assertTrue(asked);

        // Two photos remain: one more delete leaves one and keeps the activity open, and the
        // delete after it empties the pager and finishes the activity.
        delete();
        assertFalse(activity.isFinishing());
        delete();
        assertTrue(activity.isFinishing());
    }

    private void delete() {
        // Opens the confirmation dialog, then presses its positive button on the most recent
        // dialog.
        root.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFixture.idle(500);
    }

    @Test
    public void cancelledDeleteKeepsPhoto() {
        root.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFixture.idle(500);

        assertTrue(files[1].exists());
        assertEquals(3, pager.getAdapter().getCount());
        // A cancelled delete must not touch the content resolver at all.
        assertTrue(shadowOf(activity.getContentResolver()).getDeleteStatements().isEmpty());
    }

    @Test
    public void backFinishes() {
        root.findViewById(R.id.btnBack).performClick();

        assertTrue(activity.isFinishing());
    }

    /** Media store that answers a delete with 0 rows, as a phone does; the host's fake throws. */
    public static class MediaStore0 extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        /**
         * Zero rows deleted, without an exception.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private String position() {
        return ((TextView) root.findViewById(R.id.txtPhotoPos)).getText().toString();
    }

    /** The page the pager shows: the one laid out at its scroll position. */
    private View shownPage() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as laid-out children, so child order does not
            // tell which is on screen. The shown page is the one whose left edge equals the scroll
            // offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test when no child starts at the current scroll offset.
        throw new AssertionError("no page at " + pager.getScrollX());
    }
}
