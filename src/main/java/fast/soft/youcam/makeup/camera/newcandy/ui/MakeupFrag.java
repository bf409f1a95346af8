/*
 * Applies virtual makeup to one face photo, shows a preview, lets the user compare it with the
 * original, and saves it. The photo comes from a resource id or a file path in the arguments. Face
 * landmarks are found once, and a shared renderer then holds the chosen items and intensities
 * while a GPU image view shows its output. Each change runs through the same chain: smoothing runs
 * on a background task, its completion starts the makeup task, and that task's completion updates
 * the preview and, while the sparkle view is still hidden, plays a sparkle effect and does a
 * silent render. The visible spinner acts as a busy flag, so pipeline steps and buttons refuse to
 * start while it is shown.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloudream.ishow.algorithm.Feature;
import com.cloudream.ishow.algorithm.Makeup;
import com.cloudream.ishow.gpuimage.GPUImageView;
import com.wang.avi.AVLoadingIndicatorView;
import com.xw.repo.BubbleSeekBar;

import fast.soft.youcam.makeup.camera.newcandy.R;
import fast.soft.youcam.makeup.camera.newcandy.adapter.ColorAdapter;
import fast.soft.youcam.makeup.camera.newcandy.component.TouchImageView;

import unnamed.FilterAdapter;
import unnamed.FilterHelper;
import unnamed.HostActivity;
import unnamed.Interstitial;
import unnamed.SelectionListener;
import unnamed.InterstitialListener;
import unnamed.AdRequest;
import unnamed.MakeupAssets;
import unnamed.MakeupItem;
import unnamed.MakeupRenderer;
import unnamed.ImageStore;
import unnamed.ViewAnimator;
import unnamed.RecyclerUtils;
import unnamed.ShareHelper;

/**
 * The renderer and all adapters are instance fields. When only the view is recreated, the null
 * checks in onViewCreated reattach them, so earlier choices are kept.
 */
public class MakeupFrag extends Fragment {

    @BindView(R.id.ivInstafilter)
    GPUImageView ivInstafilter;

    @BindView(R.id.bottomToolbar)
    View bottomToolbar;

    @BindView(R.id.flMain)
    FrameLayout flMain;

    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;

    @BindView(R.id.viewSparkleEffect)
    View viewSparkleEffect;

    @BindView(R.id.rvBlush)
    RecyclerView rvBlush;

    @BindView(R.id.rvEyeBrow)
    RecyclerView rvEyeBrow;

    @BindView(R.id.rvEyeLash)
    RecyclerView rvEyeLash;

    @BindView(R.id.rvEyeShadow)
    RecyclerView rvEyeShadow;

    @BindView(R.id.rvIris)
    RecyclerView rvIris;

    @BindView(R.id.rvLipstick)
    RecyclerView rvLipstick;

    @BindView(R.id.sbBlush)
    BubbleSeekBar sbBlush;

    @BindView(R.id.sbEyeBrow)
    BubbleSeekBar sbEyeBrow;

    @BindView(R.id.sbEyeLash)
    BubbleSeekBar sbEyeLash;

    @BindView(R.id.sbEyeShadow)
    BubbleSeekBar sbEyeShadow;

    @BindView(R.id.sbSmooth)
    BubbleSeekBar sbSmooth;

    @BindView(R.id.sbLipstick)
    BubbleSeekBar sbLipstick;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.imgCompare)
    View imgCompare;

    @BindView(R.id.ivImage)
    TouchImageView ivImage;

    @BindView(R.id.beautyAuto)
    LinearLayout beautyAuto;

    /**
     * One adapter per makeup part. Each is created on the first view creation and reused
     * afterwards, so its selection survives a view rebuild.
     */
    private ColorAdapter lashAdapter;
    private ColorAdapter lipstickAdapter;
    private ColorAdapter blushAdapter;
    private ColorAdapter browAdapter;
    private ColorAdapter eyeshadowAdapter;
    private ColorAdapter irisAdapter;
    private FilterAdapter filterAdapter;

    private ImageStore imageStore;
    private ShareHelper shareHelper;

    /**
     * Holds either digits, which are read as a drawable resource id, or a file path. It is also
     * passed to landmark detection and to the done screen.
     */
    private String imagePath;

    /**
     * Shared between the UI thread, which writes item ids and intensities, and the pool threads
     * that call setSmoothness and apply.
     */
    private MakeupRenderer renderer;
    /**
     * This source image is never drawn on. The renderer gets a mutable copy, and this bitmap is
     * used for the compare overlay, the layout sizing and the export dimensions.
     */
    private Bitmap originalBitmap;
    /**
     * Size of the main frame as measured on its first global layout pass.
     */
    private Point viewSize;

    /**
     * Landmark points from detection. An empty array means no face was found, and the screen
     * closes.
     */
    private PointF[] faces;

    private MakeupAssets assets;

    /**
     * Each task field keeps only the most recent task, so a new request or onDestroy can cancel
     * it.
     */
    private AsyncTask<Void, Void, Void> smoothTask;

    private AsyncTask<Void, Void, Void> makeupTask;

    private AsyncTask<Void, Void, String> saveTask;

    Interstitial interstitial;

    /**
     * Tab whose panel is shown now. It is null until the first switchSection call, so nothing is
     * hidden that time.
     */
    private Tab currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null here, because the image is read from the arguments under
        // this key.
        imagePath = getArguments().getString("SELECTED_IMAGES");

        imageStore = ImageStore.getInstance();
        shareHelper = ShareHelper.getInstance();
        // These singletons are fetched once. The assets supply the item list for every colour
        // adapter.
        assets = MakeupAssets.getInstance(getResources());

    }

    /**
     * Loads the ad ahead of time. The buttons show it only if it has finished loading; otherwise
     * they act at once.
     */
    private void setupInterstitial() {
        interstitial = new Interstitial(getContext());
        interstitial.setAdUnitId(getString(R.string.inst_placement));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((HostActivity) getActivity()).getActionBarHelper().clear();

        View view = inflater.inflate(R.layout.frag_makeup, container, false);
        // Binding must happen here, before onViewCreated, because that method uses every bound
        // view.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This only registers a listener. The sizing runs on the next layout pass, by which time
        // originalBitmap has been loaded below.
        setupLayout(flMain);

        imgCompare.setOnTouchListener(new TouchCompare());

        // A purely numeric argument is taken as a drawable resource id. Anything else is a file
        // path, loaded through ImageStore with 1000 by 1000 passed as bounds.
        if (TextUtils.isDigitsOnly(imagePath)) {
            originalBitmap = imageStore.getResourceImage(getResources(), Integer.parseInt(imagePath));
        } else {
            originalBitmap = imageStore.loadFile(imagePath, 1000, 1000);
        }


        setupInterstitial();


        // The renderer works on a mutable copy, so the original stays available for the compare
        // overlay and the export size.
        Bitmap theBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        faces = Feature.findLandmarks(getActivity(), theBitmap, imagePath);

        if (faces.length <= 0) {
            Toast.makeText(getActivity(), R.string.no_face_detected, Toast.LENGTH_LONG).show();
            // The back press is posted rather than called, so it runs after onViewCreated has
            // returned.
            ivInstafilter.post(new BackPressTask());
        } else {
            // The renderer and the adapters are built only once per fragment instance. On a
            // rebuilt view, the old ones are reattached with their current choices.
            if(renderer == null) {
                renderer = new MakeupRenderer(getActivity(), theBitmap, faces);
            }
            ivInstafilter.setImage(renderer.getOutput());

            rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(filterAdapter == null) {
                filterAdapter = new FilterAdapter(getActivity(), progressBar, FilterHelper.getFilterTypes(), new FilterSelected());
            }
            rvFilters.setAdapter(filterAdapter);

            rvLipstick.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(lipstickAdapter == null) {
                // Each part starts on the item at index 1 of its asset list, so every list needs
                // at least two entries. The same preset is written into the renderer before its
                // first render.
                renderer.lipstickId = assets.getLipsticks()[1].id;
                lipstickAdapter = new ColorAdapter(getActivity(), progressBar, 1, assets.getLipsticks(), new LipstickSelected(), false);
            }
            rvLipstick.setAdapter(lipstickAdapter);

            rvBlush.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(blushAdapter == null) {
                // Blush shape is fixed to the disk shape here and is not changed anywhere else in
                // this class.
                renderer.blushType = Makeup.BlushShape.DISK;
                renderer.blushId = assets.getBlushes()[1].id;
                blushAdapter = new ColorAdapter(getActivity(), progressBar, 1, assets.getBlushes(), new BlushSelected(), false);
            }
            rvBlush.setAdapter(blushAdapter);

            rvEyeBrow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(browAdapter == null) {
                renderer.browId = assets.getEyebrows()[1].id;
                renderer.browColor = Color.BLACK;
                browAdapter = new ColorAdapter(getActivity(), progressBar, 1, assets.getEyebrows(), new BrowSelected(), false);
            }
            rvEyeBrow.setAdapter(browAdapter);

            rvEyeLash.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(lashAdapter == null) {
                renderer.lashId = assets.getEyelashes()[1].id;
                renderer.lashColor = Color.BLACK;
                lashAdapter = new ColorAdapter(getActivity(), progressBar, 1, assets.getEyelashes(), new LashSelected(), false);
            }
            rvEyeLash.setAdapter(lashAdapter);

            rvIris.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(irisAdapter == null) {
                renderer.irisId = assets.getEyelenses()[1].id;
                irisAdapter = new ColorAdapter(getActivity(), progressBar, 1, assets.getEyelenses(), new IrisSelected(), false);
            }
            rvIris.setAdapter(irisAdapter);

            rvEyeShadow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if(eyeshadowAdapter == null) {
                // Eyeshadow is chosen by masks and colours rather than by an id. Null masks later
                // count as no eyeshadow when the slider visibility is decided.
                renderer.eyeshadowMasks = assets.getEyeshadows()[1].masks;
                renderer.eyeshadowColors = assets.getEyeshadows()[1].colors;
                eyeshadowAdapter = new ColorAdapter(getActivity(), progressBar, 1, assets.getEyeshadows(), new EyeshadowSelected(), true);
            }
            rvEyeShadow.setAdapter(eyeshadowAdapter);

            RecyclerUtils.decorate(rvFilters, 1);
            RecyclerUtils.decorate(rvLipstick, 1);
            RecyclerUtils.decorate(rvBlush, 1);
            RecyclerUtils.decorate(rvEyeBrow, 1);
            RecyclerUtils.decorate(rvEyeLash, 1);
            RecyclerUtils.decorate(rvIris, 1);
            RecyclerUtils.decorate(rvEyeShadow, 1);

            // Default slider values, which applyMakeup converts into renderer intensities. For
            // example, lipstick 70 becomes 150.
            sbLipstick.setProgress(70f);
            sbBlush.setProgress(60f);
            sbEyeBrow.setProgress(60f);
            sbEyeLash.setProgress(70f);
            sbEyeShadow.setProgress(70f);
            sbSmooth.setProgress(15f);


            // Listeners are attached after the defaults are set. They react only when a drag ends.
            sbSmooth.setOnProgressChangedListener(new SeekListener(sbSmooth));
            sbLipstick.setOnProgressChangedListener(new SeekListener(sbLipstick));
            sbBlush.setOnProgressChangedListener(new SeekListener(sbBlush));
            sbEyeBrow.setOnProgressChangedListener(new SeekListener(sbEyeBrow));
            sbEyeLash.setOnProgressChangedListener(new SeekListener(sbEyeLash));
            sbEyeShadow.setOnProgressChangedListener(new SeekListener(sbEyeShadow));


            // Starts the first render: smoothing, then makeup, then the one-time sparkle and
            // silent render.
            applySmooth();

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab positions map straight onto Tab ordinals. After the three eye tabs are
                    // removed, positions 0 to 4 still match the first five enum values.
                    showSection(Tab.values()[tab.getPosition()]);
                    setTabTint(true, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setTabTint(false, tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Tab 0 is tinted active and the rest inactive here, because the listener added above
            // was not present when the first tab was selected.
            for(int i=0; i<tabLayout.getTabCount(); i++) {
                if(i==0) {
                    setTabTint(true, 0);
                } else {
                    setTabTint(false, i);
                }

                onTabChanged(i);
            }

            // Opens the smoothing panel first. currentTab is still null, so no panel is hidden
            // yet.
            showSection(Tab.BEAUTYFI);

            // Tints the auto-beauty icon from the renderer flag. It also calls applySmooth, which
            // does nothing here because the spinner from the first render is already visible.
            updateBeautyAutoIcon();
        }
    }

    private void updateBeautyAutoIcon() {
        // The icon is tinted with the accent colour while autoBeauty is on. The method also reruns
        // the whole render pipeline.
        int actTint = renderer.autoBeauty ? ContextCompat.getColor(getActivity(), R.color.colorAccent) : ContextCompat.getColor(getActivity(), R.color.white);
        ((ImageView) beautyAuto.getChildAt(0)).setColorFilter(actTint);
        applySmooth();
    }

    /**
     * Any request made while the spinner is visible is dropped, not queued. The smoothing slider
     * is read on the UI thread and scaled by ten, so the default 15 becomes 150 for setSmoothness.
     */
    private void applySmooth() {
        if(progressBar.getVisibility() != View.VISIBLE) {
            final float smoothLevel = sbSmooth.getProgress() * 10f;

            // Cancelling with interruption keeps an older run from reaching onPostExecute, because
            // a cancelled AsyncTask calls onCancelled instead.
            if (smoothTask != null) {
                smoothTask.cancel(true);
            }

            smoothTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... input) {
                renderer.setSmoothness(smoothLevel);
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // onPreExecute runs synchronously on the UI thread inside executeOnExecutor.
                    // The spinner is therefore visible before that call returns, and any follow-up
                    // request is blocked.
                    progressBar.setVisibility(View.VISIBLE);

                    sbSmooth.setEnabled(false);
                    sbLipstick.setEnabled(false);
                    sbBlush.setEnabled(false);
                    sbEyeBrow.setEnabled(false);
                    sbEyeLash.setEnabled(false);
                    sbEyeShadow.setEnabled(false);
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // A detached fragment has no activity. In that case the views are left alone
                    // and no makeup pass starts.
                    if(getActivity() != null) {
                    progressBar.setVisibility(View.GONE);

                    sbSmooth.setEnabled(true);
                    sbLipstick.setEnabled(true);
                    sbBlush.setEnabled(true);
                    sbEyeBrow.setEnabled(true);
                    sbEyeLash.setEnabled(true);
                    sbEyeShadow.setEnabled(true);

                        // This must run after the spinner is hidden, because applyMakeup refuses
                        // to start while the spinner is visible.
                        applyMakeup();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Pushes the slider values into the renderer, renders on a pool thread, then shows the output.
     * Like applySmooth, it is dropped while the spinner is visible.
     */
    private void applyMakeup() {
        if(progressBar.getVisibility() != View.VISIBLE) {
            if (makeupTask != null) {
                makeupTask.cancel(true);
            }

            makeupTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    renderer.apply();
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // Intensities are read on the UI thread before the task runs. Lipstick is
                    // offset by 80, so 70 gives 150. Blush is divided by five times the maximum,
                    // so with a maximum of 100 the default 60 gives 0.12. Brow, lash and eyeshadow
                    // become a fraction of the maximum, so 70 of 100 gives 0.7.
                    renderer.lipstickIntensity = sbLipstick.getProgress() + 80;
                    renderer.blushIntensity = sbBlush.getProgress() / (sbBlush.getMax() * 5f);
                    renderer.browIntensity = sbEyeBrow.getProgress() / sbEyeBrow.getMax();
                    renderer.lashIntensity = sbEyeLash.getProgress() / sbEyeLash.getMax();
                    renderer.eyeshadowIntensity = sbEyeShadow.getProgress() / sbEyeShadow.getMax();

                    progressBar.setVisibility(View.VISIBLE);

                    sbSmooth.setEnabled(false);
                    sbLipstick.setEnabled(false);
                    sbBlush.setEnabled(false);
                    sbEyeBrow.setEnabled(false);
                    sbEyeLash.setEnabled(false);
                    sbEyeShadow.setEnabled(false);
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    if(getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    // The output is read on the UI thread once the background apply has finished.
                    ivInstafilter.setImage(renderer.getOutput());

                    sbSmooth.setEnabled(true);
                    sbLipstick.setEnabled(true);
                    sbBlush.setEnabled(true);
                    sbEyeBrow.setEnabled(true);
                    sbEyeLash.setEnabled(true);
                    sbEyeShadow.setEnabled(true);

                        // The sparkle view starts hidden, so this branch runs on the first
                        // completed render. It is skipped afterwards, since nothing here hides the
                        // view again.
                        if (viewSparkleEffect.getVisibility() != View.VISIBLE) {
                            viewSparkleEffect.setVisibility(View.VISIBLE);
                            viewSparkleEffect.post(new SparkleRunner());
                            // A silent save renders the capture once, without writing a file or
                            // touching the spinner or the sliders.
                            saveResult(true);

                            if(!renderer.sparkleShown) {
                                // The first tab is selected before any tab is removed. Tabs are
                                // then removed from the highest position down, so each ordinal
                                // still points at the intended tab: eye shadow at 7, then lash at
                                // 6, then brows at 5.
                                tabLayout.getTabAt(0).select();
                                tabLayout.removeTabAt(Tab.EYE_SHADOW.ordinal());
                                tabLayout.removeTabAt(Tab.EYElASH.ordinal());
                                tabLayout.removeTabAt(Tab.BROWS.ordinal());
                            }
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Plays the sparkle frame animation from its first frame, together with a sound. It is posted
     * so it runs after the view has been made visible.
     */
    class SparkleRunner implements Runnable {

        @Override
        public void run() {
            // The view's background must be an AnimationDrawable for this cast to succeed.
            AnimationDrawable frameAnimation = (AnimationDrawable) viewSparkleEffect.getBackground();
            // Stopping first makes an animation that is already running restart from the
            // beginning.
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
            frameAnimation.start();

            MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.magic);
            // Each run creates its own player and frees it when playback completes.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }

    /**
     * With silent true, the spinner check is bypassed, no spinner is shown or hidden and the
     * sliders are left as they are. renderAndSave then renders without writing a file and returns
     * null, so no DoneFragment follows. With silent false, the result is saved and the next screen
     * opens.
     */
    private void saveResult(final boolean silent) {
        if(silent || progressBar.getVisibility() != View.VISIBLE) {
            // Only one save task is kept. Starting a new one cancels the previous one.
            if (saveTask != null) {
                saveTask.cancel(true);
            }

            saveTask = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    // Capture and file writing run on a pool thread. renderAndSave returns the
                    // saved path, or null.
                    return renderAndSave(silent);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    if(!silent) {
                    progressBar.setVisibility(View.VISIBLE);

                    sbSmooth.setEnabled(false);
                    sbLipstick.setEnabled(false);
                    sbBlush.setEnabled(false);
                    sbEyeBrow.setEnabled(false);
                    sbEyeLash.setEnabled(false);
                    sbEyeShadow.setEnabled(false);
                    }
                }

                @Override
                @SuppressWarnings("ConstantConditions")
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);

                    if(getActivity() != null && !silent) {
                    progressBar.setVisibility(View.GONE);

                    sbSmooth.setEnabled(true);
                    sbLipstick.setEnabled(true);
                    sbBlush.setEnabled(true);
                    sbEyeBrow.setEnabled(true);
                    sbEyeLash.setEnabled(true);
                    sbEyeShadow.setEnabled(true);

                    // The path is null when rendering was interrupted; then no DoneFragment is
                    // shown.
                    if(path != null) {
                        ((HostActivity)getActivity()).showFragment(DoneFragment.class.getName(), DoneFragment.createArguments(path, imagePath));
                    }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reaches the icon through the tab view hierarchy: the TabLayout's first child holds one view
     * per tab, and that view's first child must be an ImageView. The accent colour marks the
     * active tab and white marks the others.
     */
    private void setTabTint(boolean isActive, int position) {
        if(isActive) {
            ((ImageView)((ViewGroup)((ViewGroup)tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(0)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ((ImageView)((ViewGroup)((ViewGroup)tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(0)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    private void onTabChanged(int position) {
    }

    /**
     * The order must match the tabs in the layout, because tab positions are used as ordinals. The
     * last three values are the tabs removed after the first render.
     */
    enum Tab {
        BEAUTYFI,
        FILTERS,
        LIPSTICK,
        BLUSHES,
        IRIS,
        BROWS,
        EYElASH,
        EYE_SHADOW
    }

    /**
     * Maps each tab to its panel. The smoothing slider serves as the beauty panel.
     */
    private void showSection(Tab tab) {
        switch (tab) {
            case BEAUTYFI:
                switchSection(sbSmooth, tab);
                break;
            case FILTERS:
                switchSection(rvFilters, tab);
                break;
            case LIPSTICK:
                switchSection(rvLipstick, tab);
                break;
            case BLUSHES:
                switchSection(rvBlush, tab);
                break;
            case IRIS:
                switchSection(rvIris, tab);
                break;
            case BROWS:
                switchSection(rvEyeBrow, tab);
                break;
            case EYElASH:
                switchSection(rvEyeLash, tab);
                break;
            case EYE_SHADOW:
                switchSection(rvEyeShadow, tab);
                break;
        }
    }

    /**
     * Hides the panel of the previous tab and shows the one for the new tab. An intensity slider
     * is shown only when its part has a selection; id 0, or null eyeshadow masks, means
     * nothing is applied.
     */
    private void switchSection(View view, Tab tab) {
        // The panel to hide is chosen from currentTab, not from the view argument, and it is
        // hidden with an animation.
        if (currentTab != null) {
            if (currentTab == Tab.BEAUTYFI) {
                ViewAnimator.getInstance().hide(sbSmooth, null);
            } else if (currentTab == Tab.FILTERS) {
                ViewAnimator.getInstance().hide(rvFilters, null);
            } else if (currentTab == Tab.LIPSTICK) {
                ViewAnimator.getInstance().hide(rvLipstick, null);
            } else if (currentTab == Tab.BLUSHES) {
                ViewAnimator.getInstance().hide(rvBlush, null);
            } else if (currentTab == Tab.IRIS) {
                ViewAnimator.getInstance().hide(rvIris, null);
            } else if (currentTab == Tab.BROWS) {
                ViewAnimator.getInstance().hide(rvEyeBrow, null);
            } else if (currentTab == Tab.EYElASH) {
                ViewAnimator.getInstance().hide(rvEyeLash, null);
            } else if (currentTab == Tab.EYE_SHADOW) {
                ViewAnimator.getInstance().hide(rvEyeShadow, null);
            }
        }

        currentTab = tab;

        // All intensity sliders are hidden first, so at most one is shown, and none is shown on
        // the beauty, filter and iris tabs.
        sbLipstick.setVisibility(View.GONE);
        sbBlush.setVisibility(View.GONE);
        sbEyeBrow.setVisibility(View.GONE);
        sbEyeLash.setVisibility(View.GONE);
        sbEyeShadow.setVisibility(View.GONE);

        if (tab == Tab.LIPSTICK && renderer.lipstickId != 0) {
            sbLipstick.setVisibility(View.VISIBLE);
        } else if (tab == Tab.BLUSHES && renderer.blushId != 0) {
            sbBlush.setVisibility(View.VISIBLE);
        } else if (tab == Tab.BROWS && renderer.browId != 0) {
            sbEyeBrow.setVisibility(View.VISIBLE);
        } else if (tab == Tab.EYElASH && renderer.lashId != 0) {
            sbEyeLash.setVisibility(View.VISIBLE);
        } else if (tab == Tab.EYE_SHADOW && renderer.eyeshadowMasks != null) {
            sbEyeShadow.setVisibility(View.VISIBLE);
        }

        if (view != null) {
            // The panel is made visible before the animator runs on it.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            ViewAnimator.getInstance().show(view, null);
        }
    }

    class BackPressTask implements Runnable {

        @Override
        public void run() {
            // Closes this screen through the activity's back handling, the same path the back
            // button uses when no ad is shown.
            getActivity().onBackPressed();
        }
    }

    /**
     * Scales the original to fill the target width, then fits it to the target height if it is too
     * tall, keeping the aspect ratio. For example, 1000×750 into 1080×1500 gives ratio 1.33 and
     * height 810, which fits, so the result is 1080×810. Into 1080×600 the height is capped at 600
     * and the width becomes 800. Results are truncated to ints.
     */
    public Point fitSize(Point original, Point target) {
        float nW = target.x;
        float ratio = (float) original.x / (float) original.y;
        float nH = nW / ratio;
        if (nH > target.y) {
            nH = target.y;
            nW = nH * ratio;
        }
        return new Point((int) nW, (int) nH);
    }

    /**
     * Sizes the frame to the image's aspect ratio once the real frame size is known. The height
     * freed this way goes to the bottom toolbar.
     */
    private void setupLayout(final View view) {
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                // Measurement waits for a global layout callback because width and height are zero
                // before layout.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself at once, so the resize, which triggers
                        // another layout, runs only once. The older method name is used below API
                        // 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // view.getHeight still reports the height from before the resize further
                        // down, because setLayoutParams only requests a new layout.
                        viewSize = new Point(view.getWidth(), view.getHeight());
                        Point finalSize = fitSize(new Point(originalBitmap.getWidth(), originalBitmap.getHeight()), viewSize);
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = finalSize.x;
                        params.height = finalSize.y;
                        view.setLayoutParams(params);

                        // The toolbar takes the vertical space freed by shrinking the image,
                        // capped at a third of the container height. For example, with a 1200 px
                        // container, an image fitted to 900 px and a 100 px toolbar, the total
                        // would be 400 px, which is capped to 400 px (1200 / 3).
                        if(view.getHeight() > finalSize.y) {
                            int toolbarFinal = bottomToolbar.getHeight() + view.getHeight() - finalSize.y;

                            if(toolbarFinal >= view.getHeight() / 3) {
                                bottomToolbar.getLayoutParams().height = view.getHeight() / 3;
                            } else {
                                bottomToolbar.getLayoutParams().height = toolbarFinal;
                            }
                            bottomToolbar.setLayoutParams(bottomToolbar.getLayoutParams());
                        }
                    }
                });
            }
        }
    }

    /**
     * Done, back and auto-beauty each show a loaded interstitial first and act when it closes.
     * Without a loaded ad, they act immediately.
     */
    @OnClick({R.id.fabDone, R.id.fabBack, R.id.beautyAuto})
    @SuppressWarnings("all")
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                if(interstitial.isLoaded()) {
                    interstitial.setAdListener(new InterstitialListener() {
                        @Override
                        public void onAdClosed() {

                            // The spinner is checked again on close, because a task may have
                            // started while the ad was on screen.
                            if(progressBar.getVisibility() != View.VISIBLE){
                                saveResult(false);
                            }
                        }
                    });

                    interstitial.show();
                } else {
                    if(progressBar.getVisibility() != View.VISIBLE){
                        saveResult(false);
                    }
                }
                break;

            case R.id.fabBack:
                if(interstitial.isLoaded()) {
                    interstitial.setAdListener(new InterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            getActivity().onBackPressed();
                        }
                    });

                    interstitial.show();
                } else {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.beautyAuto:
                if(interstitial.isLoaded()) {
                    interstitial.setAdListener(new InterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            if(progressBar.getVisibility() != View.VISIBLE){
                                // Toggles auto beauty, then reruns the whole pipeline through
                                // updateBeautyAutoIcon.
                                renderer.autoBeauty = !renderer.autoBeauty;
                                updateBeautyAutoIcon();
                            }
                        }
                    });

                    interstitial.show();
                } else {
                    if(progressBar.getVisibility() != View.VISIBLE){
                        renderer.autoBeauty = !renderer.autoBeauty;
                        updateBeautyAutoIcon();
                    }
                }
                break;
        }
    }

    /**
     * Captures the filtered GPU view at the original bitmap's size, not at the size shown on
     * screen. Only a non-silent call writes the file, adds it to the gallery and returns its path.
     * An InterruptedException from capture leaves the path null.
     */
    @SuppressWarnings("ConstantConditions")
    private String renderAndSave(boolean isAutoSave)
    {
        String path = null;
        try {
            // Prints timestamps to standard output before and after the capture, to time it.
            System.out.println("start:" + System.currentTimeMillis());
            Bitmap export = ivInstafilter.capture(originalBitmap.getWidth(), originalBitmap.getHeight());
            System.out.println("complete: " + System.currentTimeMillis());

            if(!isAutoSave) {
                path = imageStore.saveBitmap(export, ImageStore.getInstance().createFile(getActivity()).toString());
                imageStore.addToGallery(getActivity(), path);
            }

            // The capture is recycled once saved, so it must not be used after this point.
            export.recycle();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Pops the fragment manager's back stack directly, unlike the back button, which goes through
     * the activity.
     */
    public void goBack() {
        getFragmentManager().popBackStack();
    }

    /**
     * While the compare button is held, the original photo is shown over the result.
     */
    class TouchCompare implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                imgCompare.setActivated(false);
                ivImage.setVisibility(View.GONE);
                // On release the overlay is hidden and reloaded with the current render.
                ivImage.setImageBitmap(renderer.getOutput());
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                imgCompare.setActivated(true);
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageBitmap(originalBitmap);
            }
            // Returning true consumes the down event, which is needed to receive the matching up
            // event.
            return true;
        }
    }

    /**
     * Cancels every pending task. A cancelled task skips onPostExecute, so none of them touches
     * the views after destruction.
     */
    @Override
    public void onDestroy() {
        if(saveTask != null) {
            saveTask.cancel(true);
        }

        if(smoothTask != null) {
            smoothTask.cancel(true);
        }

        if(makeupTask != null) {
            makeupTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * Re-renders only when a drag ends; continuous changes and the final callback are ignored.
     * Which step runs is decided by comparing the stored bar with the bound fields.
     */
    @SuppressWarnings("all")
    class SeekListener implements BubbleSeekBar.OnProgressChangedListener {

        private BubbleSeekBar seekBar;

        public SeekListener(BubbleSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        @Override
        public void onProgressChanged(int progress, float progressFloat) {

        }

        @Override
        public void getProgressOnActionUp(int progress, float progressFloat) {
            // Smoothing restarts the full chain, since applySmooth's completion runs applyMakeup.
            // The other sliders only rerun the makeup step.
            if(seekBar == sbSmooth) {
                applySmooth();
            } else if(seekBar == sbLipstick || seekBar == sbBlush || seekBar == sbEyeBrow || seekBar == sbEyeLash || seekBar == sbEyeShadow) {
                applyMakeup();
            }
        }

        @Override
        public void getProgressOnFinally(int progress, float progressFloat) {

        }
    }

    /**
     * Selection callbacks store the chosen item in the renderer and request a render. If the
     * spinner is visible the request is dropped, but the stored value is used by the next render
     * that does start.
     */
    class LipstickSelected implements SelectionListener {

        @Override
        public void onSelected(Object object) {
            MakeupItem item = (MakeupItem) object;

            renderer.lipstickId = item.id;
            applyMakeup();

            // Id 0 means no lipstick, so the intensity slider is hidden along with it.
            if(renderer.lipstickId == 0) {
                sbLipstick.setVisibility(View.GONE);
            } else {
                sbLipstick.setVisibility(View.VISIBLE);
            }
        }
    }

    class BlushSelected implements SelectionListener {

        @Override
        public void onSelected(Object object) {
            MakeupItem item = (MakeupItem) object;

            renderer.blushId = item.id;
            applyMakeup();

            // Id 0 means no blush, so its intensity slider is hidden.
            if(renderer.blushId == 0) {
                sbBlush.setVisibility(View.GONE);
            } else {
                sbBlush.setVisibility(View.VISIBLE);
            }
        }
    }

    class BrowSelected implements SelectionListener {

        @Override
        public void onSelected(Object object) {
            MakeupItem item = (MakeupItem) object;

            renderer.browId = item.id;
            applyMakeup();

            // Id 0 means no eyebrow, so its intensity slider is hidden.
            if(renderer.browId == 0) {
                sbEyeBrow.setVisibility(View.GONE);
            } else {
                sbEyeBrow.setVisibility(View.VISIBLE);
            }
        }
    }

    class LashSelected implements SelectionListener {

        @Override
        public void onSelected(Object object) {
            MakeupItem item = (MakeupItem) object;

            renderer.lashId = item.id;
            applyMakeup();

            // Id 0 means no lashes, so its intensity slider is hidden.
            if(renderer.lashId == 0) {
                sbEyeLash.setVisibility(View.GONE);
            } else {
                sbEyeLash.setVisibility(View.VISIBLE);
            }
        }
    }

    class IrisSelected implements SelectionListener {

        @Override
        public void onSelected(Object object) {
            MakeupItem item = (MakeupItem) object;
            // Iris has no intensity slider, so only the id changes here.
            renderer.irisId = item.id;
            applyMakeup();
        }
    }

    class EyeshadowSelected implements SelectionListener {

        @Override
        public void onSelected(Object object) {
            MakeupItem item = (MakeupItem) object;
            // Masks and colours come from the same item and are set together. Null masks hide the
            // eyeshadow slider on the next tab switch, not here.
            renderer.eyeshadowMasks = item.masks;
            renderer.eyeshadowColors = item.colors;
            applyMakeup();
        }
    }

    class FilterSelected implements FilterAdapter.FilterSelectListener {

        @Override
        public void onFilterSelected(FilterHelper.FilterType item, int position) {
            // The filter is looked up by list position, so the order of FilterHelper.getFilterTypes must match the
            // order in the adapter.
            ivInstafilter.setFilter(FilterHelper.createFilter(getActivity(), position));
        }
    }
}
