package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import fast.soft.youcam.makeup.camera.newcandy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Loads photos for editing and saves results into Pictures/<app_name>, the folder that
 * MyCreation_Activity lists.
 */
public class ImageStore {

    /**
     * Saved results are named IMG_<this pattern>.jpg; FileNameFormatter reads the date back.
     */
    static final String FILE_DATE_PATTERN = "yyyyMMdd_HHmmss_SSS";

    private static ImageStore instance;

    public static ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    public Bitmap getResourceImage(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /**
     * Decodes the file scaled down to fit within maxWidth x maxHeight, keeping its aspect ratio,
     * as a mutable ARGB_8888 bitmap. Null when the file can't be decoded.
     */
    public Bitmap loadFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass only: it reads outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // maxWidth and maxHeight must be positive. The loop halves while either side would still
        // reach its limit after another halving, so each side ends under twice the limit. For
        // example, 4000x3000 into 1000x1000 gives sample 4, which decodes 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Capped at 1, so images already within the limits are never enlarged. For example,
        // 1000x750 into 800x800 scales by .8 to 800x600.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // The copy yields a mutable ARGB_8888 bitmap whatever config the decode produced.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Writes the bitmap as a JPEG and returns the path, or null when it could not be written.
     */
    public String saveBitmap(Bitmap bitmap, String path) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                // close runs even when compress throws. A failing close also ends in the catch and
                // returns null.
                out.close();
            }
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new, time-stamped file in Pictures/<app_name>; the folder is made when missing.
     */
    public File createFile(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                + File.separator + context.getString(R.string.app_name));
        // mkdirs also returns false for a folder that already exists, so its result is not used.
        folder.mkdirs();
        // Millisecond precision keeps saves made within the same second apart, e.g.
        // IMG_20261213_101500_123.jpg.
        String stamp = new SimpleDateFormat(FILE_DATE_PATTERN, Locale.US).format(new Date());
        return new File(folder, "IMG_" + stamp + ".jpg");
    }

    /**
     * Lets the media scanner add the saved file to the gallery.
     */
    public void addToGallery(Context context, String path) {
        // The scan is asynchronous, and no callback is passed, so its completion is not observed.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
}
