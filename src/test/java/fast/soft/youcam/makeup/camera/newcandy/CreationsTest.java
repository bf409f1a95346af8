/*
 * Robolectric tests for the saved-creations gallery and its viewer. Creations are written with
 * ImageStore as the app writes them. The tests then check MyCreation_Activity's grid, ViewImage's
 * display, delete, share and back actions, and FileNameFormatter's captions. first and second are
 * set by saveCreations, which every test that reads them runs first. The two files are told apart
 * by their sizes, 120 x 80 and 90 x 60.
 */
package fast.soft.youcam.makeup.camera.newcandy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.FileNameFormatter;
import unnamed.ImageStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    private File first;
    private File second;

    /**
     * Runs before each test so the debounce flag and media info are set before any performClick on
     * the viewer's buttons.
     */
    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
    }

    @Test
    public void gridShowsEachCreationWithTheLastNameAsCaption() throws Exception {
        saveCreations();
        MyCreation_Activity activity = Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // Each cell should carry the caption of the last name that list() returns, so both cells
        // are checked against that one caption.
        String[] names = folder().list();
        String caption = FileNameFormatter.format(names[names.length - 1]);

        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(caption, ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
    }

    @Test
    public void emptyFolderGivesEmptyGrid() {
        MyCreation_Activity activity = Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);

        // With nothing saved, the adapter has no items and no cell is laid out.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void tappingCellOpensViewerOnThatFile() throws Exception {
        saveCreations();
        MyCreation_Activity activity = Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // Clicking the cell at position 1 should send its index plus parallel path and name
        // arrays.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        // filepath and filename are parallel arrays, so entry 1 of each must name the same file.
        String path = intent.getStringArrayExtra("filepath")[1];
        assertEquals(new File(path).getName(), intent.getStringArrayExtra("filename")[1]);

        ViewImage viewer = Robolectric.buildActivity(ViewImage.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.full_image_view)).getDrawable()).getBitmap();
        // The grid's order is not fixed here, so the expected size depends on which file sits at
        // position 1: 120 x 80 for first, 90 x 60 for second.
        assertEquals(path.equals(first.getAbsolutePath()) ? 120 : 90, shown.getWidth());
        assertEquals(path.equals(first.getAbsolutePath()) ? 80 : 60, shown.getHeight());
    }

    @Test
    public void deleteRemovesFileAndReopensGallery() throws Exception {
        ViewImage viewer = openViewer();
        // The viewer opened at position 1 shows second, so only second should be removed. The
        // viewer then restarts the gallery and finishes itself.
        viewer.findViewById(R.id.delete).performClick();

        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(MyCreation_Activity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareOffersTheFileInAChooser() throws Exception {
        ViewImage viewer = openViewer();
        viewer.findViewById(R.id.share).performClick();

        Intent send = AppFixture.sentThroughChooser(viewer);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a file: URI that points straight at the saved file.
        assertEquals("file", stream.getScheme());
        assertEquals(second, new File(stream.getPath()));
    }

    @Test
    public void backFinishesViewer() throws Exception {
        ViewImage viewer = openViewer();
        viewer.findViewById(R.id.back).performClick();

        assertTrue(viewer.isFinishing());
    }

    @Test
    public void formatTurnsCreatedNameIntoItsDate() {
        // Captured just before createFile, so its day should match the day carried in the new
        // file's name.
        Date made = new Date();
        String name = ImageStore.getInstance().createFile(RuntimeEnvironment.getApplication()).getName();

        String caption = FileNameFormatter.format(name);
        assertTrue(caption, caption.startsWith(new SimpleDateFormat("d MMM yyyy, ", Locale.US).format(made)));
    }

    @Test
    public void formatKeepsOtherNames() {
        // Names that don't follow the created pattern pass through unchanged: a plain name, one
        // missing the time part, and one whose digits give no valid calendar date.
        for (String name : new String[]{"holiday.jpg", "IMG_2026.jpg", "IMG_20261340_101500_000.jpg"}) {
            assertEquals(name, FileNameFormatter.format(name));
        }
    }

    /** Two creations saved as the app saves them: 120 x 80 first, then 90 x 60. */
    private void saveCreations() throws Exception {
        ImageStore store = ImageStore.getInstance();
        first = store.createFile(RuntimeEnvironment.getApplication());
        store.saveBitmap(AppFixture.photo(120, 80, true), first.getPath());
        // createFile can return the same file when called again too soon, so this loop waits 2 ms
        // at a time until the new file differs from first. Otherwise both saves would write to one
        // file.
        do {
            Thread.sleep(2);
            second = store.createFile(RuntimeEnvironment.getApplication());
        } while (second.equals(first));
        store.saveBitmap(AppFixture.photo(90, 60, false), second.getPath());
    }

    /** A viewer on the second creation, opened as the gallery opens it. */
    private ViewImage openViewer() throws Exception {
        saveCreations();
        // Paths and names are built in the same order, so position 1 selects second in both
        // arrays.
        String[] paths = {first.getAbsolutePath(), second.getAbsolutePath()};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImage.class)
                .putExtra("filepath", paths)
                .putExtra("filename", new String[]{first.getName(), second.getName()})
                .putExtra("position", 1);
        return Robolectric.buildActivity(ViewImage.class, intent).setup().get();
    }

    private static File folder() {
        // The folder is found as the parent of a file that createFile hands out; only the parent
        // is used, and nothing is saved to that file.
        return ImageStore.getInstance().createFile(RuntimeEnvironment.getApplication()).getParentFile();
    }
}
