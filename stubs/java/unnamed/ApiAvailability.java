// Stand-in for the platform services availability check: services are always reported as available.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class ApiAvailability {
    private static final ApiAvailability INSTANCE = new ApiAvailability();

    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Returns 0, meaning the services are available. */
    public int checkAvailability(Context context) {
        return 0;
    }

    /** Codes 1 (missing), 2 (update required) and 3 (disabled) can be fixed by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // Unlike the real dialog, this offers no way to resolve the error and ignores requestCode.
        return new AlertDialog.Builder(activity)
                .setMessage("Required services are unavailable (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
