/*
 * Backs a RecyclerView of makeup choices. Each row is a thumbnail inside a frame, and the frame
 * gets a highlight background when its position is the selected one. Every bind stores the row's
 * MakeupItem as the frame's default tag and its position under the R.id.color key. A debounced
 * click reads those tags back. If the loading indicator is hidden and the row is not already
 * selected, it moves the selection, rebinds all rows and hands the item to the SelectionListener.
 */
package fast.soft.youcam.makeup.camera.newcandy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.MakeupItem;
import unnamed.SelectionListener;

public class ColorAdapter extends RecyclerView.Adapter {


    private Context context;
    private SelectionListener listener;
    /**
     * Index of the highlighted row. Rows are compared to it by equality, so a value matching no
     * row, such as -1, highlights none.
     */
    private int selectedPosition;
    private MakeupItem[] items;
    private AVLoadingIndicatorView loadingIndicator;
    boolean enabled;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createColorHolder is the only holder factory, for every view
        // type.
        bindColorHolder((ColorHolder) holder, position);
    }

    /**
     * items may be null; getItemCount then reports zero.
     */
    public ColorAdapter(Context context, AVLoadingIndicatorView indicatorView, int selectedPosition, MakeupItem[] items, SelectionListener selectionListener, boolean enable) {
        this.items = items;
        this.context = context;
        this.listener = selectionListener;
        this.selectedPosition = selectedPosition;
        this.loadingIndicator = indicatorView;
        this.enabled = enable;
    }

    int thumbnails[] = { R.mipmap.none, R.drawable.th1, R.drawable.th2,
            R.drawable.th3, R.drawable.th4, R.drawable.th5, R.drawable.th6,
            R.drawable.th7, R.drawable.th8, R.drawable.th9, R.drawable.th10,
            R.drawable.th11, R.drawable.th12, R.drawable.th13, R.drawable.th14,
            R.drawable.th15, R.drawable.th16, R.drawable.th17, R.drawable.th18,
            R.drawable.th19, R.drawable.th20 };

    public ColorHolder createColorHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.row_color, parent, false));
    }

    public void bindColorHolder(final ColorHolder holder, final int position) {


        if (selectedPosition == position) {
            holder.frame.setBackgroundResource(R.drawable.actionbar_bg);
        } else {
            holder.frame.setBackgroundResource(R.color.transparent);
        }

        // Android resource id 0 means no resource, so the placeholder "none" image is loaded in
        // its place.
        if (items[position].thumbnailRes == 0) {
            Glide.with(context).load(R.mipmap.none).into(holder.thumbnail);
        } else {
            Glide.with(context).load(items[position].thumbnailRes).into(holder.thumbnail);
        }



        // Both tags are reset on every bind. A recycled holder would otherwise keep the item and
        // position of the row it showed before.
        holder.frame.setTag(items[position]);
        holder.frame.setTag(R.id.color, position);
        // A new listener is set per bind so it captures this holder. DebouncingOnClickListener
        // drops clicks that arrive before its re-enable runs on the main thread.
        holder.frame.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.onClick(v);

            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds every row, so the old highlight is cleared and the new one
        // drawn in the same pass.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    class ColorHolder extends RecyclerView.ViewHolder {
        View frame;
        ImageView thumbnail;


        public ColorHolder(View itemView) {
            super(itemView);

            frame = itemView.findViewById(R.id.frame);
            thumbnail = itemView.findViewById(R.id.ivColor);


        }


       @OnClick
        void onClick(View view) {

            // The position comes from the tag set at bind time, so it is the index this row was
            // bound with.
            int position = (Integer) view.getTag(R.id.color);

            // Taps are ignored while the loading indicator is visible and on the row that is
            // already selected, so the listener fires only on a real change.
            if (loadingIndicator.getVisibility() != View.VISIBLE
                    && position != selectedPosition) {
                setSelectedPosition(position);
                // getTag() with no key returns the MakeupItem stored in bindColorHolder.
                listener.onSelected(view.getTag());
            }
        }
    }

    public class ColorHolder_ViewBinding implements Unbinder {

        public void unbind() {
        }
    }
}
