package unnamed;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import fast.soft.youcam.makeup.camera.newcandy.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Process-wide set-up run once from MyApplication: the image loader the photo pager uses, and the
 * default font Calligraphy puts on every text view.
 */
public class AppInitializer {

    private static AppInitializer instance;
    private final Application application;

    private AppInitializer(Application application) {
        this.application = application;
    }

    /**
     * Created lazily and not synchronized. The application from the first call is kept, and later
     * arguments are ignored.
     */
    public static AppInitializer getInstance(Application application) {
        if (instance == null) {
            instance = new AppInitializer(application);
        }
        return instance;
    }

    public void start() {
        // The check lets start run again without re-initialising the shared loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
        // A fontPath attribute on a single view overrides this default for that view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("HELVETICA BOLD.TTF")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
