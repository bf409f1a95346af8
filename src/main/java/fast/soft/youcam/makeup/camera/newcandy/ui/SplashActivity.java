package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.BaseFilterActivity;

/**
 * Shows a full-screen splash image, then opens MainActivity after the delay.
 */
public class SplashActivity extends BaseFilterActivity {

    /**
     * Delay in milliseconds before MainActivity opens.
     */
    private final int splashDelay = 3300;
    ImageView splashView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.splash);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashView);
        new Handler().postDelayed(new OpenMainRunnable(), splashDelay);
    }

    class OpenMainRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            // Finished so that Back from MainActivity does not return to the splash.
            finish();
        }
    }

}
