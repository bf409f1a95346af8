/*
 * Full-screen view of one saved image picked from the creations grid, with back, delete and share
 * buttons, a banner ad and a preloaded interstitial. onCreate reads the path array and index from
 * the launching Intent and decodes that file into the image view. It wires both the delete and
 * share buttons to the same path. Deleting starts a fresh grid activity, so the listing is rebuilt
 * without the removed file.
 */
package fast.soft.youcam.makeup.camera.newcandy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdRequest;
import unnamed.Interstitial;

public class ViewImage extends Activity {
    AdView adView;
    ImageView fullImageView;
    /**
     * Filled by loadInterstitial during onCreate.
     */
    Interstitial interstitial;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_image);
        ImageView deleteButton = findViewById(R.id.delete);
        ImageView shareButton = findViewById(R.id.share);
        ImageView backButton = findViewById(R.id.back);
        TextView screenTitle = findViewById(R.id.txt_view);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "HELVETICA BOLD.TTF");
        screenTitle.setTypeface(typeface);
        Intent intent = this.getIntent();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        loadInterstitial();
        // getExtras must be non-null and position must be a valid index into filePaths;
        // MyCreation_Activity supplies both. A missing "position" key reads as 0.
        final int position = intent.getExtras().getInt("position");
        final String[] filePaths = intent.getStringArrayExtra("filepath");
        this.fullImageView = this.findViewById(R.id.full_image_view);

        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
        // leaves the view empty.
        final Bitmap bmp = BitmapFactory.decodeFile(filePaths[position]);
        this.fullImageView.setImageBitmap(bmp);
        Log.println(Log.ASSERT,"bmp",""+bmp);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete is tried only if the file still exists. A failed delete and a file that
                // is already gone both end on the same return path below.
                File file = new File(filePaths[position]);
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" + filePaths[position]);
                    } else {
                        System.out.println("file not Deleted :" + filePaths[position]);
                    }
                }

                // The new grid instance re-lists the folder in its onCreate, so the deleted file
                // no longer shows. finish removes this screen from the back stack.
                Intent intent = new Intent(ViewImage.this, MyCreation_Activity.class);
                ViewImage.this.startActivity(intent);
                ViewImage.this.finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The wildcard image MIME type lets any app that accepts images appear in the
                // chooser.
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + filePaths[position]));
                ViewImage.this.startActivity(Intent.createChooser(shareIntent, "Share Image via"));
            }
        });
    }

    /**
     * Creates a new interstitial with the placement id from string resources and starts loading
     * it; the object is kept in the interstitial field.
     */
    private void loadInterstitial() {
        // interstitial object
        interstitial = new Interstitial(ViewImage.this);
        interstitial.setAdUnitId(getString(R.string.inst_placement));
        // actual ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // start loading the ad
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The same banner lifecycle order as the grid screen: pause before super, resume after
        // super, destroy before super.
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

}
