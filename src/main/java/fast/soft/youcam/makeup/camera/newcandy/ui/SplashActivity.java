/*
 * Shows a full-screen, centre-cropped splash image, then opens MainActivity with a slide animation
 * and finishes itself. The delayed Runnable is posted through a Handler created on the thread that
 * builds the activity, so it runs there.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.BaseFilterActivity;

public class SplashActivity extends BaseFilterActivity {

    /**
     * Delay in milliseconds before MainActivity is opened.
     */
    private final int splashDelay = 3300;
    ImageView splashView;
    private final Handler handler = new Handler();
    private final Runnable openMain = new OpenMainRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.splash);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashView);
        handler.postDelayed(openMain, splashDelay);
    }

    @Override
    public void onDestroy() {
        // Left before the delay ends (Back), so MainActivity is not opened afterwards.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }

    class OpenMainRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Called right after startActivity so that this animation applies to the switch to
            // MainActivity.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

}
