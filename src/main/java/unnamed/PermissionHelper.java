package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for what the photo actions need: storage first (request 101), then the camera (102). The
 * answer arrives in the activity's onRequestPermissionsResult.
 */
public class PermissionHelper {

    /**
     * Read and write are asked in one request, so one dialog round covers both.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Created on first call to getInstance and kept for the life of the process.
     */
    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * True when all are held; otherwise the first missing group is requested and false returned.
     */
    public boolean checkPermissions(Activity activity) {
        // Storage goes first. While it is missing, the camera is not asked for in the same call,
        // so the caller has to call again after the result arrives.
        if (!granted(activity, STORAGE)) {
            ActivityCompat.requestPermissions(activity, STORAGE, 101);
            return false;
        }
        if (!granted(activity, CAMERA)) {
            ActivityCompat.requestPermissions(activity, CAMERA, 102);
            return false;
        }
        return true;
    }

    /**
     * True only when every permission of the group is held. An empty group gives true.
     */
    private boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
