package unnamed;

import android.support.v4.view.ViewPager;

public class PagerHelper {

    /**
     * Separates the pages with a dark gap of 8 dp.
     */
    public static void setup(ViewPager pager) {
        // Converts dp to pixels, truncated. At density 2.0 this gives 16 px, and at 1.5 it gives
        // 12 px.
        pager.setPageMargin((int) (pager.getResources().getDisplayMetrics().density * 8));
        // A colour resource id, drawn in the margin between pages.
        pager.setPageMarginDrawable(android.R.color.black);
    }
}
