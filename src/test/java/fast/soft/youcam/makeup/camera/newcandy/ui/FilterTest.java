/*
 * Drives the filter tab of the makeup screen. Each UI test opens a face photo with
 * MakeupScreen.openRendered and selects tab 1. It reads rows through row, which scrolls to the
 * position and waits so the view holder is bound. tap clicks a row's filter_root and waits, and
 * the tests then check the GPUImageFilter held by ivInstafilter and the background colour of each
 * row's selection marker. The last test checks, without any UI, that FilterHelper.createFilter
 * maps positions 0 to 17 to their filter classes.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudream.ishow.gpuimage.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fast.soft.youcam.makeup.camera.newcandy.AppFixture;
import fast.soft.youcam.makeup.camera.newcandy.R;
import unnamed.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Ordered by adapter position, 0 to 17. The 18 entries match the item count the first test
     * expects.
     */
    private static final int[] NAMES = {R.string.filter_none, R.string.filter_amaro, R.string.filter_rise,
            R.string.filter_hudson, R.string.filter_xproii, R.string.filter_sierra, R.string.filter_lomo,
            R.string.filter_Earlybird, R.string.filter_sutro, R.string.filter_toastero, R.string.filter_brannan,
            R.string.filter_inkwell, R.string.filter_walden, R.string.filter_hefe, R.string.filter_valencia,
            R.string.filter_nashville, R.string.filter_n1977, R.string.filter_kevin};

    private final Context context = RuntimeEnvironment.getApplication();
    private MakeupFrag frag;

    @Before
    public void setUp() throws Exception {
        AppFixture.hostSetup();
    }

    private void openFiltersTab() throws Exception {
        frag = MakeupScreen.openRendered(AppFixture.save(AppFixture.photo(200, 240, true), "face.png"));
        // Tab index 1 holds the filters. The 500 ms idle lets the tab switch and the list layout
        // run before rows are read.
        frag.tabLayout.getTabAt(1).select();
        AppFixture.idle(500);
    }

    @Test
    public void filtersTabListsEveryFilterAndTapAppliesIt() throws Exception {
        openFiltersTab();
        assertEquals(View.VISIBLE, frag.rvFilters.getVisibility());
        assertEquals(18, frag.rvFilters.getAdapter().getItemCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(context.getString(NAMES[i]), ((TextView) row(i).findViewById(R.id.filter_thumb_name)).getText().toString());
        }
        // Position 0, the no-filter row, starts selected with the light grey marker.
        assertEquals(ContextCompat.getColor(context, R.color.filter_color_grey_light), selectionColour(0));

        // Position 3 is the Hudson row in NAMES.
        tap(3);

        assertTrue(frag.ivInstafilter.getFilter() instanceof HudsonImageFilter);
        assertEquals(ContextCompat.getColor(context, R.color.filter_color_brown_light), selectionColour(3));
        // Selecting another row clears the old row's marker to no background, not to a transparent
        // colour.
        assertNull(row(0).findViewById(R.id.filter_thumb_selected).getBackground());
    }

    @Test
    public void tapsOnTheSelectedRowOrWhileBusyAreIgnored() throws Exception {
        openFiltersTab();
        tap(3);
        GPUImageFilter applied = frag.ivInstafilter.getFilter();

        // A second tap on the selected row must keep the same filter object, not just a filter of
        // the same class.
        tap(3);
        assertSame(applied, frag.ivInstafilter.getFilter());
        // A visible progress bar counts as busy, so the tap on row 5 must be dropped. The bar is
        // hidden again so that later taps are accepted.
        frag.progressBar.setVisibility(View.VISIBLE);
        tap(5);
        frag.progressBar.setVisibility(View.GONE);
        assertSame(applied, frag.ivInstafilter.getFilter());

        ((FilterAdapter) frag.rvFilters.getAdapter()).reselectable = true;
        tap(3);
        assertNotSame(applied, frag.ivInstafilter.getFilter());
        assertTrue(frag.ivInstafilter.getFilter() instanceof HudsonImageFilter);
    }

    @Test
    public void createFilterBuildsTheFilterOfEachPosition() {
        Class<?>[] classes = {NormalImageFilter.class, AmaroImageFilter.class, RiseImageFilter.class,
                HudsonImageFilter.class, XproIIImageFilter.class, SierraImageFilter.class, LomofiImageFilter.class,
                EarlybirdImageFilter.class, SutroImageFilter.class, ToasterImageFilter.class, BrannanFilter.class,
                InkwellImageFilter.class, WaldenImageFilter.class, HefeImageFilter.class, ValenciaImageFilter.class,
                NashvilleImageFilter.class, Filter1977ImageFilter.class, LordKelvinImageFilter.class};
        for (int i = 0; i < classes.length; i++) {
            // The message names the failing position.
            assertEquals("position " + i, classes[i], FilterHelper.createFilter(context, i).getClass());
        }
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // and idling first avoids a NullPointerException on holder.itemView.
        frag.rvFilters.scrollToPosition(position);
        AppFixture.idle(100);
        RecyclerView.ViewHolder holder = frag.rvFilters.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private int selectionColour(int position) {
        // This throws if the marker has no background or a background that is not a ColorDrawable.
        // Call it only on rows expected to be marked.
        return ((ColorDrawable) row(position).findViewById(R.id.filter_thumb_selected).getBackground()).getColor();
    }

    private void tap(int position) {
        row(position).findViewById(R.id.filter_root).performClick();
        AppFixture.idle(100);
    }
}
