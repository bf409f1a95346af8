/*
 * A full-screen pager over a list of photos passed in the arguments, with a top bar showing the
 * 1-based position and buttons to go back, share or delete the current photo. onCreate reads the
 * list and the start index. onViewCreated attaches the adapter, the page listener and a page
 * transition picked at random from three styles, and PageSelectedListener keeps currentPosition
 * matched to the page shown. Share and delete both act on currentPosition; delete asks first, then
 * removes the file and the list entry, refreshes the pager and the label, and leaves the screen
 * once no photos remain. ToggleBarsListener, given to the adapter, slides both bars away or back.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fast.soft.youcam.makeup.camera.newcandy.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFilterActivity;
import unnamed.PagerHelper;
import unnamed.PhotoItem;
import unnamed.PhotoPagerAdapter;
import unnamed.PhotoPicker;
import unnamed.ShareHelper;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.toolbarBottom)
    View toolbarBottom;

    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;
    private PhotoPagerAdapter adapter;
    private ShareHelper helper;
    /**
     * Created once with the fragment, so the same listener instance is added to the pager each
     * time the view is created.
     */
    private ViewPager.OnPageChangeListener pageListener = new PageSelectedListener();
    /**
     * Reused by showPosition to build the label instead of creating a new builder each time.
     */
    private StringBuffer buffer;
    /**
     * Set by randomInRange(1, 3) in onViewCreated; it picks the branch in
     * TransitionPageTransformer.
     */
    private int transitionStyle;
    private ArrayList<PhotoItem> photos;
    /**
     * startPosition is the index from the arguments; currentPosition follows the page shown and is
     * the index used to share and delete.
     */
    private int startPosition;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present: "pos" gives the first page and "list" the photos.
        startPosition = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        helper = ShareHelper.getInstance();
        buffer = new StringBuffer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseFilterActivity) getActivity()).getActionBarHelper().hideBar();

        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper.getDisplayMetrics(getActivity());
        transitionStyle = helper.randomInRange(1, 3);

        // Built once per fragment and reused when the view is created again; onDestroyView only
        // detaches it from the pager.
        if (adapter == null) {
            adapter = new PhotoPagerAdapter(getActivity(), photos, new ToggleBarsListener());
        }

        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(pageListener);
        // Up to three pages on each side of the current one are kept alive.
        mPager.setOffscreenPageLimit(3);
        mPager.setCurrentItem(startPosition, false);
        mPager.setPageTransformer(false, new TransitionPageTransformer());
        // currentPosition is also set here directly, so the label shows the start page without
        // waiting for a selection event.
        currentPosition = startPosition;
        showPosition();
        PagerHelper.setup(mPager);
    }

    /**
     * Shows the page shown as position/total, 1-based, in the top bar.
     */
    private void showPosition() {
        // The buffer is cleared first so the label holds only this position; for example, index 2
        // of 5 photos shows 3/5.
        buffer.setLength(0);
        txtPhotoPos.setText(buffer.append(currentPosition + 1).append('/').append(photos.size()));
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached so the pager no longer uses it while the view is gone; the field
        // keeps it for reuse.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    @OnClick({R.id.btnBack, R.id.btnShare, R.id.btnDelete})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnShare:
                // currentPosition follows the page shown, so the photo shared or deleted is the
                // current one.
                helper.sendImageToPackage(getActivity(), photos.get(currentPosition).getImagePath(), null);
                break;
            case R.id.btnDelete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        // Cancel only closes the dialog; OK runs DeletePhotoListener against the page shown at the
        // moment OK is pressed.
        builder.setPositiveButton(getString(R.string.ok), new DeletePhotoListener());
        builder.show();
    }

    public class TransitionPageTransformer implements ViewPager.PageTransformer {

        /**
         * ViewPager passes position relative to the centre: 0 is the page in the middle, -1 one
         * full page to the left, 1 one full page to the right.
         */
        @Override
        public void transformPage(View view, float position) {
            switch (transitionStyle) {
                case 1:
                    if (position < -1.0F) {
                        view.setAlpha(0.0F);
                    } else if (position <= 0.0F || position <= 1.0F) {
                        // Alpha falls in a straight line with distance from the centre: a position
                        // of -0.25 or 0.25 gives 0.75.
                        view.setAlpha(position <= 0.0F ? position + 1.0F : 1.0F - position);
                    } else if (position == 0.0F) {
                        view.setAlpha(1.0F);
                    } else if (position > 1.0F) {
                        view.setAlpha(0.0F);
                    }
                    break;
                case 2:
                    // The page fades with distance and its content scrolls by the same fraction of
                    // its width; at position 0.5 on a 1080-pixel page, alpha is 0.5 and scrollX is
                    // 540.
                    view.setAlpha(1.0F - Math.abs(position));
                    if (position < 0.0F) {
                        view.setScrollX(-(int) (view.getWidth() * -position));
                    } else if (position > 0.0F) {
                        view.setScrollX((int) (view.getWidth() * position));
                    } else {
                        view.setScrollX(0);
                    }

                    break;
                case 3:
                    // A page at least one full page from the centre is shifted by its own offset
                    // and hidden.
                    if (position <= -1.0F || position >= 1.0F) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0.0F);
                    } else if (position == 0.0F) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(1.0F);
                    } else {
                        // Inside one page of the centre, the translation is the negated offset:
                        // position 0.5 on a 1080-pixel page gives -540, with alpha 0.5.
                        view.setTranslationX(view.getWidth() * -position);
                        view.setAlpha(1.0F - Math.abs(position));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The bars count as shown only when the top bar's translationY is exactly 0; then the top bar
     * moves up and the bottom bar down, each by its own height. A tap during the animation, when
     * the value is in between, brings both back to 0.
     */
    class ToggleBarsListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (toolbar.getTranslationY() == 0) {
                toolbar.animate().translationY(-toolbar.getHeight());
                toolbarBottom.animate().translationY(toolbarBottom.getHeight());
            } else {
                toolbar.animate().translationY(0);
                toolbarBottom.animate().translationY(0);
            }
        }
    }

    /**
     * Keeps currentPosition and the position label on the page shown.
     */
    class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            showPosition();
        }
    }

    class DeletePhotoListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The photo is looked up at the current index at the moment OK is pressed.
            PhotoItem p = photos.get(currentPosition);
            PhotoPicker.getInstance().deleteFile(p.getImagePath());
            // The entry is removed by object, then the adapter is told to refresh so the pager
            // drops that page.
            photos.remove(p);
            mPager.getAdapter().notifyDataSetChanged();
            // The label is rebuilt with the new, smaller total.
            showPosition();
            PhotoPicker.getInstance().scanFile(getActivity().getContentResolver(), new File(p.getImagePath()));
            // With the last photo gone there is nothing left to show, share or delete.
            if (photos.isEmpty()) {
                getActivity().onBackPressed();
            }
        }
    }
}
