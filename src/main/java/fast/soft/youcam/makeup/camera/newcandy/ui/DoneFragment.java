/*
 * Final share screen that shows the edited image and the pre-edit image. It offers share buttons,
 * a banner ad and a done button that opens MainActivity. The two image URLs arrive in the argument
 * bundle from createArguments and are read in onCreate. onCreateView sets up the hosting
 * activity's toolbar, so the host must implement ToolbarHost. It also wires the manually found
 * buttons and then lets ButterKnife bind the image views and share buttons. onViewCreated animates
 * the share bar in and queues the image loads. Share taps pass through the shared ClickGuard,
 * whose locked flag must be false for a tap to be dispatched.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.AdRequest;
import unnamed.ClickGuard;
import unnamed.Interstitial;
import unnamed.InterstitialListener;
import unnamed.SelectionListener;
import unnamed.ShareHelper;
import unnamed.ToolbarHost;
import unnamed.ViewUtils;

public class DoneFragment extends Fragment {

    /**
     * imageUrl is loaded into saveLayout and imageView; oldImageUrl is loaded into imageViewOld.
     */
    private String imageUrl, oldImageUrl;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imageViewOld)
    ImageView imageViewOld;
    /**
     * Found by id in onCreateView, not bound by ButterKnife, so it is set before the binding runs.
     */
    ImageView saveLayout;
    private ClickGuard clickGuard;
    private ShareHelper shareHelper;
    Interstitial interstitial;
    private AdView adView;

    /**
     * The caller attaches this argument Bundle; onCreate reads the "url" and "url_old" keys.
     */
    public static Bundle createArguments(String imageUrl,String oldImageUrl) {


        Bundle result = new Bundle();
        result.putString("url", imageUrl);
        result.putString("url_old", oldImageUrl);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null here, so this fragment needs the bundle from createArguments.
        imageUrl = getArguments().getString("url");
        oldImageUrl = getArguments().getString("url_old");
        shareHelper = ShareHelper.getInstance();
        clickGuard = ClickGuard.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((ToolbarHost) getActivity()).getActionBarHelper().hideBar();
        ((ToolbarHost) getActivity()).getActionBarHelper().setTitle(R.string.share);
        ((ToolbarHost) getActivity()).setToolbarVisible(true);
        ((ToolbarHost) getActivity()).setBackEnabled(false);
        // The toolbar calls above cast getActivity() to ToolbarHost, so a host that does not
        // implement it throws a ClassCastException before this inflate runs.
        View view = inflater.inflate(R.layout.frag_done, container, false);

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        saveLayout = view.findViewById(R.id.savelay);
        ImageView backButton = view.findViewById(R.id.fabBack);
        ImageView doneButton = view.findViewById(R.id.fabDone);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Both branches start MainActivity. When an interstitial is loaded, the start waits for
        // the ad to close.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // if interstitial loaded, show it
                if (interstitial.isLoaded()) {
                    interstitial.setAdListener(new InterstitialListener() {

                                                   // every dismiss of interstitial, user will pass to his destination
                                                   @Override
                                                   public void onAdClosed() {
                                                       Intent intent = new Intent(getContext(), MainActivity.class);
                                                       startActivity(intent);
                                                   }
                                               }
                    );
                    interstitial.show();
                } else {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);

                }
            }
        });
        // The interstitial is read only inside the done click. Creating it here, before the view
        // is returned, means the field is set before any tap can happen.
        loadInterstitial();

        // ButterKnife.bind fills imageView, imageViewOld and bottomlayout and hooks the share
        // buttons. onViewCreated runs after onCreateView returns, so those fields are set by the
        // time it uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed with the fragment and destroyed in onDestroy, not when
        // the view is torn down.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates a fresh interstitial each time the view is created, replacing the previous one.
     * getContext is non-null here because the fragment is attached during onCreateView.
     */
    private void loadInterstitial() {
        // interstitial object
        interstitial = new Interstitial(getContext());
        interstitial.setAdUnitId(getString(R.string.inst_placement));
        // actual ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // start loading the ad
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bottomlayout is already bound because ButterKnife.bind ran at the end of onCreateView.
        ViewUtils.animateIn(bottomlayout);

        // Posting to imageView defers the Glide loads to a later pass of the main thread's queue,
        // after the view hierarchy has been attached.
        imageView.post(new LoadImagesTask());

    }


    @OnClick
    protected void onClick(View view) {
        // locked lives on the ClickGuard singleton, so it is shared with other screens that use
        // it. While it is true, every share tap here is ignored.
        if (!clickGuard.locked) {
            shareFromButton(view);
        }
    }


    private void shareFromButton(final View view) {
        // The switch runs only when ClickGuard calls onSelected. It picks the share method from
        // the tapped view's id and passes the bottom bar as the third argument.
        clickGuard.dispatch(view, new SelectionListener() {
            @Override
            public void onSelected(Object item) {

                switch (view.getId()) {
                    case R.id.shareInsta:
                        shareHelper.shareToInstagram(getActivity(), imageUrl, bottomlayout);
                        break;
                    case R.id.shareFacebook:
                        shareHelper.shareToFacebook(getActivity(), imageUrl, bottomlayout);
                        break;
                    case R.id.shareMessage:
                        shareHelper.shareToSms(getActivity(), imageUrl, bottomlayout);
                        break;
                    case R.id.sharewhatsapp:
                        shareHelper.shareToWhatsApp(getActivity(), imageUrl, bottomlayout);
                        break;
                    case R.id.shareLine:
                        shareHelper.shareToLine(getActivity(), imageUrl, bottomlayout);
                        break;
                    case R.id.shareWeChat:
                        shareHelper.shareToWeChat(getActivity(), imageUrl, bottomlayout);
                        break;
                    case R.id.shareTwitter:
                        shareHelper.shareToTwitter(getActivity(), imageUrl, bottomlayout);
                        break;

                    // The generic share button passes null as the third argument instead of the
                    // bottom bar.
                    case R.id.share:
                        shareHelper.sendImageToPackage(getActivity(), imageUrl, null);
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread through imageView.post. getActivity must still be non-null when it
     * runs, or Glide.with has no activity to attach to.
     */
    class LoadImagesTask implements Runnable {

        @Override
        public void run() {
            Log.println(Log.ASSERT,"url",imageUrl);
            // The same edited image feeds both the save preview and the main image view.
            Glide.with(getActivity()).load(imageUrl).into(saveLayout);
            Glide.with(getActivity()).load(imageUrl).into(imageView);

            if (TextUtils.isDigitsOnly(oldImageUrl)) {
                Glide.with(getActivity())
                        .load(oldImageUrl)
                        .into(imageViewOld);
            } else {
                Glide.with(getActivity())
                        .load(oldImageUrl)
                        .into(imageViewOld);
            }
        }
    }
}
