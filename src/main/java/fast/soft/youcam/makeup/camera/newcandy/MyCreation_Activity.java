/*
 * Shows each entry of the app's folder under Pictures on external storage as an image grid, with a
 * banner ad. onCreate builds two parallel arrays, absolute paths and names, from one directory
 * listing. The paths go to the grid adapter. On a tap, both arrays and the tapped index go to
 * ViewImage in an Intent. The banner ad follows the activity lifecycle through pause, resume and
 * destroy.
 */
package fast.soft.youcam.makeup.camera.newcandy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdRequest;
import unnamed.FileNameFormatter;
import unnamed.ImageGridAdapter;

public class MyCreation_Activity extends Activity {
    /**
     * Directory listing; index i here lines up with filePaths[i] and fileNames[i].
     */
    private File[] files;
    ImageView backButton;
    GridView gridView;
    /**
     * Formatted name of the last entry only, since each loop pass overwrites it; it stays null
     * when the folder is empty or unreadable.
     */
    String lastFileName;
    File folder ;
    private String[] fileNames;
    private String[] filePaths;
    ImageGridAdapter adapter;

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        TextView textView = findViewById(R.id.mytxt);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HELVETICA BOLD.TTF");
        textView.setTypeface(typeface);
        //ADMOB
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The path is the external storage root, then Pictures, then the app name string. mkdirs
        // creates it on first run and just returns false when it already exists, which is why its
        // result is not checked.
        folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + getResources().getString(R.string.app_name));
        Log.println(Log.ASSERT,"file",""+folder);
        folder.mkdirs();
        // When this check fails, filePaths, fileNames and lastFileName all keep their null
        // defaults and are passed on as they are.
        if (this.folder.isDirectory()) {
            this.files = folder.listFiles();
            // listFiles gives null when the folder can't be read; that lists nothing.
            if (this.files == null) {
                this.files = new File[0];
            }
            this.filePaths = new String[files.length];
            this.fileNames = new String[files.length];

            for(int i = 0; i < this.files.length; ++i) {
                this.filePaths[i] = this.files[i].getAbsolutePath();
                this.fileNames[i] = this.files[i].getName();
                this.lastFileName = FileNameFormatter.format(fileNames[i]);
                Log.println(Log.ASSERT,"filename111", lastFileName);

            }
        }

        this.gridView = findViewById(R.id.gridview);
        // The grid position of each cell equals its index in filePaths, which the click handler
        // below relies on.
        this.adapter = new ImageGridAdapter(this, this.filePaths, lastFileName);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(MyCreation_Activity.this, ViewImage.class);
                // Both whole arrays travel with the index. ViewImage reads the "filepath" and
                // "position" keys, so these key strings must match it.
                intent.putExtra("filepath", MyCreation_Activity.this.filePaths);
                intent.putExtra("filename", MyCreation_Activity.this.fileNames);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, resumed after super.onResume and destroyed
        // before super.onDestroy. The null check guards each hook.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




}
