/*
 * Stand-in for a rate-and-feedback prompt library: a small working version. build() counts the
 * launches in SharedPreferences and on the third one asks once to rate the app in the store or,
 * with feedback enabled, to write to the given e-mail address. setStyle picks the dialog theme.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Feedback {

    private static final int PROMPT_LAUNCH = 3;

    public static class Builder {

        private final Activity activity;
        private final String packageName;
        private boolean feedbackEnabled;
        private int style;
        private String email;

        public Builder(Activity activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }

        public Builder enableFeedback() {
            feedbackEnabled = true;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public void build() {
            SharedPreferences prefs = activity.getSharedPreferences("feedback", Context.MODE_PRIVATE);
            int launches = prefs.getInt("launches", 0) + 1;
            prefs.edit().putInt("launches", launches).apply();
            if (launches != PROMPT_LAUNCH) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, style)
                    .setMessage("Enjoying the app? Please rate it.")
                    .setNegativeButton("Later", null)
                    .setPositiveButton("Rate", new OpenListener(Intent.ACTION_VIEW, "market://details?id=" + packageName));
            if (feedbackEnabled && email != null) {
                dialog.setNeutralButton("Feedback", new OpenListener(Intent.ACTION_SENDTO, "mailto:" + email));
            }
            dialog.show();
        }

        class OpenListener implements DialogInterface.OnClickListener {

            private final Intent intent;

            OpenListener(String action, String uri) {
                intent = new Intent(action, Uri.parse(uri));
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
