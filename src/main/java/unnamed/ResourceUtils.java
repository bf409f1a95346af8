/*
 * Reads a colour array resource into a plain int array, one entry per array item.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceUtils {

    /**
     * The colours of an array resource, in order.
     */
    public static int[] getIntArray(Resources resources, int arrayId) {
        TypedArray array = resources.obtainTypedArray(arrayId);
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            // An entry with no value comes back as the default 0.
            values[i] = array.getColor(i, 0);
        }
        // Releases the TypedArray, so it must not be read after this.
        array.recycle();
        return values;
    }
}
