package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * RecyclerView adapter for filter thumbnails; only the item at selectedPosition shows its filter
 * colour behind the selection indicator.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private int selectedPosition = 0;
    private FilterHelper.FilterType[] filters;
    private FilterSelectListener listener;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * When true, tapping the already selected filter fires the listener again.
     */
    public boolean reselectable;

    public interface FilterSelectListener {
        void onFilterSelected(FilterHelper.FilterType filter, int position);
    }

    public FilterAdapter(Context context, AVLoadingIndicatorView loadingIndicator, FilterHelper.FilterType[] filters, FilterSelectListener listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is a single item layout, so the view type is not used.
        return createFilterViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterItem((FilterViewHolder) holder, position);
    }

    //Return the size of your dataset
    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView nameText;
        private View selectedIndicator;
        private FrameLayout rootLayout;

        //Provide a reference to the views for each data item
        //Complex data items may need more than one view per item, and
        //you provide access to all the views for a data item in a view holder
        public FilterViewHolder(View v) {
            super(v);
            thumbImage = v.findViewById(R.id.filter_thumb_image);
            nameText = v.findViewById(R.id.filter_thumb_name);
            rootLayout = v.findViewById(R.id.filter_root);
            selectedIndicator = v.findViewById(R.id.filter_thumb_selected);
        }
    }

    //Create new views (invoked by the layout manager)
    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        //Create a new view
        View filterItemView = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder(filterItemView);
    }

    //Replace the contents of a view (invoked by the layout manager)
    public void bindFilterItem(FilterViewHolder holder, final int position) {
        //Load the thumbnail into the thumbImage.
        Glide.with(context).load(FilterHelper.getThumbResId(filters[position])).into(holder.thumbImage);

        holder.nameText.setText(FilterHelper.getNameResId(filters[position]));

        // Every bind sets the indicator, since a recycled holder keeps the previous item's
        // background.
        if (position == selectedPosition) {
            holder.selectedIndicator.setBackgroundResource(FilterHelper.getColorResId(filters[position]));
        } else {
            // Resource 0 clears the background.
            holder.selectedIndicator.setBackgroundResource(0);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the loading indicator is visible, and on the selected
                // item unless reselectable is set.
                if (loadingIndicator.getVisibility() != View.VISIBLE && (selectedPosition != position || reselectable)) {
                    setSelectedPosition(position);
                    // Selection is updated before the listener runs, so the listener sees the new
                    // state.
                    listener.onFilterSelected(filters[position], selectedPosition);
                }
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full refresh so both the old and the new selected item rebind their indicator.
        notifyDataSetChanged();
    }
}
