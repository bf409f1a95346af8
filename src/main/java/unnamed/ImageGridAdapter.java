/*
 * Fills a grid with square cells, each showing an image decoded from a file path above the same
 * caption text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fast.soft.youcam.makeup.camera.newcandy.R;

public class ImageGridAdapter extends BaseAdapter{
    private Activity activity;
    private String[] imagePaths;
    private LayoutInflater inflater=null;
    private String caption;
    /**
     * Holds only the layout of the most recently bound cell, since getView overwrites it on every
     * call.
     */
    LinearLayout itemLayout;

    //Constructor to initialize values
    public ImageGridAdapter(Activity activity, String[] imagePaths, String caption) {

        this.activity = activity;
        this.imagePaths = imagePaths;
        this.caption = caption;

        // Layout inflater to call external xml layout
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    //Return the count of the images
    @Override
    public int getCount() {
        return imagePaths.length;
    }

    //Return the position
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path at that position.
        return position;
    }

    //Return the position as the item id
    @Override
    public long getItemId(int position) {
        return position;
    }

    //Get View for each grid item
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Reuses a recycled cell when the grid passes one in and inflates only when none is given.
        if(convertView==null) {
            vi = inflater.inflate(R.layout.gridview_item, null);
        }
        itemLayout = vi.findViewById(R.id.linearlayout);
        // Both sides are half the screen width, so two cells span it; on a 1080-pixel-wide display
        // each cell is 540 by 540.
        itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth()/2, getScreenWidth()/2));
        final TextView text=vi.findViewById(R.id.text);
        final ImageView image=vi.findViewById(R.id.image);
        // Decodes the full file on the calling thread at every bind. decodeFile returns null for a
        // file it cannot decode, which leaves the image view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(imagePaths[position]));
        text.setText(caption);

        return vi;
    }

    public static int getScreenWidth() {
        // Reads the whole display width in pixels from system resources, not the width of this
        // activity's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
