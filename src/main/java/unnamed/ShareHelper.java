/*
 * Provides one shared helper for starting gallery and camera activities and for sending an image
 * file to a chosen app. pickImage and capturePhoto launch from a HostActivity with request codes
 * 201 and 202, and the matching results come back to that activity's onActivityResult. Each
 * shareTo method checks a package with isAppInstalled and then calls sendImageToPackage, which
 * wraps the file in a FileProvider content URI. If the package is absent, the method shows a
 * snackbar and returns false.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;

import fast.soft.youcam.makeup.camera.newcandy.R;

import java.io.File;
import java.util.Random;

public class ShareHelper {

    private static ShareHelper instance;

    public final String appsFolder = "Apps";
    public final String filesFolder = "Files";
    public final String musicFolder = "Music";
    public final String photosFolder = "Photos";
    public final String videosFolder = "Videos";

    private ShareHelper() {

    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * The Context must be a HostActivity. Because every Exception is caught, a wrong Context or a
     * missing gallery app only prints a stack trace, and nothing opens.
     */
    public void pickImage(Context context) {
        try {
            ((HostActivity) context).startActivityForResult(
                    new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    201);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a MediaStore entry first so the camera app writes into it through EXTRA_OUTPUT.
     * Request code 202 marks the result. Returns the target URI, or null when no camera activity
     * exists, after removing the entry. Only ActivityNotFoundException is caught; a wrong Context
     * type still throws.
     */
    public Uri capturePhoto(Context context) {

        ContentValues values = new ContentValues();
        // Every inserted row gets this same title, so titles do not tell captures apart.
        values.put(MediaStore.Images.Media.TITLE, "New_Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.app_name));
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes into this placeholder row instead of returning the image in the
        // result Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        try {
            ((HostActivity) context).startActivityForResult(
                    cameraIntent,
                    202);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        // The capture has not happened yet: the row is filled only after the camera activity
        // finishes, so the image should be read only once the 202 result arrives.
        return uri;
    }

    /**
     * As in the other shareTo methods, true means an Intent was sent toward the app, not that the
     * app opened, because sendImageToPackage swallows ActivityNotFoundException. A null snackView
     * means a missing app shows nothing.
     */
    public boolean shareToInstagram(Context context, String path, View snackView) {
        if (isAppInstalled(context, "com.instagram.android")) {
            sendImageToPackage(context, path, "com.instagram.android");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.instagram_not_installed));
            return false;
        }
    }

    public boolean shareToFacebook(Context context, String path, View snackView) {
        if (isAppInstalled(context, "com.facebook.katana")) {
            sendImageToPackage(context, path, "com.facebook.katana");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.facebook_not_installed));
            return false;
        }
    }

    public boolean shareToWhatsApp(Context context, String path, View snackView) {
        if (isAppInstalled(context, "com.whatsapp")) {
            sendImageToPackage(context, path, "com.whatsapp");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.whatsapp_not_installed));
            return false;
        }
    }

    public boolean shareToTwitter(Context context, String path, View snackView) {
        if (isAppInstalled(context, "com.twitter.android")) {
            sendImageToPackage(context, path, "com.twitter.android");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.twitter_not_installed));
            return false;
        }
    }

    public boolean shareToLine(Context context, String path, View snackView) {
        if (isAppInstalled(context, "jp.naver.line.android")) {
            sendImageToPackage(context, path, "jp.naver.line.android");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.line_not_installed));
            return false;
        }
    }

    public boolean shareToWeChat(Context context, String path, View snackView) {
        if (isAppInstalled(context, "com.tencent.mm")) {
            sendImageToPackage(context, path, "com.tencent.mm");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.weChat_not_installed));
            return false;
        }
    }

    public boolean shareToSms(Context context, String path, View snackView) {
        // Tries two messaging packages in order and uses the first one installed; the snackbar
        // appears only when neither is present.
        if (isAppInstalled(context, "com.android.mms")) {
            sendImageToPackage(context, path, "com.android.mms");
            return true;
        } else if (isAppInstalled(context, "com.google.android.apps.messaging")) {
            sendImageToPackage(context, path, "com.google.android.apps.messaging");
            return true;
        } else {
            showSnackbar(snackView, context.getString(R.string.mms_not_installed));
            return false;
        }
    }

    /**
     * A null packageName opens a system chooser instead of targeting one app. Only
     * ActivityNotFoundException is caught, so an IllegalArgumentException from FileProvider,
     * thrown for a file outside the provider's configured paths, reaches the caller.
     */
    public void sendImageToPackage(Context context, String image, String packageName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // The authority must equal the one declared for this app's FileProvider, or
            // getUriForFile throws.
            final String authority = context.getApplicationContext().getPackageName() + ".fileProvider";
            Uri uri = FileProvider.getUriForFile(context, authority, new File(image));
            // setFlags replaces any existing flags instead of adding to them; the read grant lets
            // the receiving app open the content URI. The MIME type above is always image/jpeg,
            // whatever the file's real format.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
            if (packageName != null) {
                shareIntent.setPackage(packageName);
                context.startActivity(shareIntent);
            } else {
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {

        try {
            // A NameNotFoundException for an unknown package is the only signal used; the returned
            // info is discarded.
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showSnackbar(View view, String message) {
        if (view != null) Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Fills metrics for the HostActivity's default display; any other Context type throws
     * ClassCastException.
     */
    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((HostActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public int randomInRange(int min, int max) {
        // Both ends are inclusive: min 2 and max 5 give nextInt(4), which yields 0 to 3, shifted
        // to 2 to 5. If max < min, or max - min + 1 overflows, the bound is zero or negative and
        // nextInt throws IllegalArgumentException.
        return new Random().nextInt((max - min) + 1) + min;
    }
}
