/*
 * Spaces out a RecyclerView's items with an item decoration that gives every side of every item
 * the same offset.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerUtils {

    /**
     * Puts space pixels around every item of the list.
     */
    public static void decorate(RecyclerView recyclerView, final int space) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Neighbouring items each add their own offset, so the gap between two items is
                // twice space, e.g. 16 px for space 8.
                outRect.set(space, space, space, space);
            }
        });
    }
}
