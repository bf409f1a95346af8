/*
 * Supplies pager pages that each show one PhotoItem's image, loaded through ImageLoader from the
 * URL that ImageUrlBuilder builds from the item's path. The page view itself serves as the pager's
 * key object, and every image shares one click listener.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import fast.soft.youcam.makeup.camera.newcandy.R;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<PhotoItem> items;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public PhotoPagerAdapter(Context context, ArrayList<PhotoItem> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated page view as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        View itemView = inflater.inflate(R.layout.row_photo_view, container, false);

        ImageView imageView = ButterKnife.findById(itemView, R.id.imageView);
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.getInstance().buildUrl(items.get(position).getImagePath()), imageView);

        container.addView(itemView);

        // Set image click paging action
        imageView.setOnClickListener(clickListener);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every live page, so changed
     * items show up at the cost of reloading their images.
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are recreated when the data set is changed.
        return PagerAdapter.POSITION_NONE;
    }
}
