/*
 * Home screen with camera, edit and my-creations buttons, a banner ad and one preloaded
 * interstitial. The camera and edit buttons are bound through HomeFrag_ViewBinding and pass
 * through the shared ClickGuard before MainActivity.handleAction gets "CAMERA" or "EDIT". The
 * my-creations button is wired directly and opens MyCreation_Activity. Edit and my-creations show
 * the interstitial first when it is loaded and continue once it closes; otherwise they continue at
 * once. onResume unlocks the ClickGuard and replays the button animations each time the screen
 * comes back.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;

import fast.soft.youcam.makeup.camera.newcandy.MyCreation_Activity;
import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.AdRequest;
import unnamed.ClickGuard;
import unnamed.Interstitial;
import unnamed.InterstitialListener;
import unnamed.SelectionListener;
import unnamed.ToolbarHost;

public class HomeFrag extends Fragment {

    @BindView(R.id.btnCamera)
    View btnCamera;
    /**
     * Found manually in onCreateView rather than through the binding class, so unbind leaves it
     * set.
     */
    ImageView myCreationButton;
    @BindView(R.id.btnEdit)
    View btnEdit;

    Interstitial interstitial;
    /**
     * Shared singleton. Its locked flag gates onClick and is reset to false in onResume.
     */
    private ClickGuard clickGuard;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickGuard = ClickGuard.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ToolbarHost) getActivity()).getActionBarHelper().hideBar();
        ((ToolbarHost) getActivity()).getActionBarHelper().setTitle(R.string.app_name);
        ((ToolbarHost) getActivity()).getActionBarHelper().setHomeUpEnabled(false);
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // Binding right after inflation sets btnCamera and btnEdit before onResume posts the
        // animation that uses them.
        ButterKnife.bind(this, view);
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Created before the listeners below, which read the interstitial field on tap.
        loadInterstitial();
        myCreationButton = view.findViewById(R.id.my_creation);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap skips ClickGuard, so the locked flag does not block it.
                if (interstitial.isLoaded()) {
                    interstitial.setAdListener(new InterstitialListener() {

                                                   // every dismiss of interstitial, user will pass to his destination
                                                   @Override
                                                   public void onAdClosed() {
                                                       Intent intent = new Intent(HomeFrag.this.getContext(), MyCreation_Activity.class);
                                                       HomeFrag.this.startActivity(intent);
                                                   }
                                               }
                    );
                    interstitial.show();
                } else {
                    Intent intent = new Intent(HomeFrag.this.getContext(), MyCreation_Activity.class);
                    HomeFrag.this.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Builds a new interstitial on each onCreateView. The edit and my-creations paths share this
     * one object.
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
    public void onResume() {
        super.onResume();
        // Posting onto btnCamera defers the animations to a later pass of the main thread's queue,
        // after the buttons have been attached.
        btnCamera.post(new AnimateButtonsTask());
        // Unlocking here lets onClick dispatch again once the screen returns to the foreground.
        clickGuard.locked = false;
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed with the view. The next onCreateView finds and loads a new one.
        adView.destroy();
        super.onDestroyView();
    }

    @OnClick
    void onClick(View view) {
        if (!clickGuard.locked) {
            handleClick(view);
        }
    }

    /**
     * The switch runs from the ClickGuard callback. getActivity() is cast to MainActivity, so the
     * host must be that class.
     */
    private void handleClick(final View view) {
        clickGuard.dispatch(view, new SelectionListener() {
            @Override
            public void onSelected(Object item) {

                switch (view.getId()) {
                    // The camera action goes to the host at once, with no ad.
                    case R.id.btnCamera:
                        ((MainActivity) getActivity()).handleAction("CAMERA");
                        break;
                    case R.id.btnEdit:

                        // if interstitial loaded, show it
                        if (interstitial.isLoaded()) {
                            // The edit action is deferred until this ad closes.
                            interstitial.setAdListener(new InterstitialListener() {

                                                           // every dismiss of interstitial, user will pass to his destination
                                                           @Override
                                                           public void onAdClosed() {
                                                               ((MainActivity) getActivity()).handleAction("EDIT");
                                                           }
                                                       }
                            );
                            interstitial.show();
                        } else {
                            ((MainActivity) getActivity()).handleAction("EDIT");

                        }

                        break;
                }
            }
        });
    }

    /**
     * Animates all three buttons through ClickGuard.animateView. myCreationButton is set in
     * onCreateView, which runs before onResume posts this task.
     */
    class AnimateButtonsTask implements Runnable {

        @Override
        public void run() {
            clickGuard.animateView(btnCamera);
            clickGuard.animateView(myCreationButton);
            clickGuard.animateView(btnEdit);
        }
    }
}
