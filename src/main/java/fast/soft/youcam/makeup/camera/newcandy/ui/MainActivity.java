/*
 * Hosts the home and makeup screens and routes an image into the editor from three sources: an
 * image picked by the user, a captured photo, or an image another app sends or opens for editing.
 * Each request goes through handleAction, which stores it in pendingAction and goes ahead only
 * when PermissionHelper reports the permissions; a granted result for code 101 or 102 replays the
 * same action. Picking and capture finish in onActivityResult, while an incoming URI is copied to
 * a .jpg file at once. Every path ends in showMakeupFragment, which opens MakeupFrag with the
 * photo path.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.BaseFilterActivity;
import unnamed.Feedback;
import unnamed.PermissionHelper;
import unnamed.PhotoPicker;
import unnamed.ShareHelper;

public class MainActivity extends BaseFilterActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Output URI returned by capturePhoto; onActivityResult reads it for code 202 and ignores that
     * result while it is still null.
     */
    private Uri cameraUri;
    private PhotoPicker photoPicker;
    private ShareHelper shareHelper;
    /**
     * The last action given to handleAction, kept so a granted permission result can run it again;
     * null until the first call.
     */
    private String pendingAction;
    /**
     * URI of an image from an incoming intent; onCreate tests it to decide whether the home screen
     * is needed.
     */
    private Uri editUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Builder is set up and built before the layout is inflated, and the built object is
        // not kept.
        new Feedback.Builder(this, getPackageName())
                .enableFeedback()
                .setStyle(3)
                .setEmail(getString(R.string.emailSupport))
                .build();
        setContentView(R.layout.activity_main);

        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        shareHelper = ShareHelper.getInstance();
        photoPicker = PhotoPicker.getInstance();

        Intent intent = getIntent();
        // Only ACTION_EDIT and ACTION_SEND launches that bring an image skip the home screen; any
        // other launch, including a null action, shows HomeFrag.
        if (intent != null && intent.getAction() != null &&
                (intent.getAction().equals(Intent.ACTION_EDIT) ||
                        intent.getAction().equals(Intent.ACTION_SEND))) {
            // The launch intent goes through the same parsing as later intents, so both reach
            // handleEditUri the same way.
            onNewIntent(intent);
        }
        // Any launch that brought no image shows the home screen, not a blank one.
        if (editUri == null) {
            showFragment(HomeFrag.class.getName(), null, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                // A null ClipData throws inside the try and is only logged, so editUri stays null
                // and, on a first launch, the home screen is shown.
                ClipData clipData = intent.getClipData();
                try {
                    if (clipData.getItemCount() > 0) {
                        // Only the first clip item is used; any further items are ignored.
                        handleEditUri(clipData.getItemAt(0).getUri());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(Intent.ACTION_EDIT)) {
                try {
                    handleEditUri(intent.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleEditUri(Uri editUri) {
        this.editUri = editUri;
        // The URI is stored in the field first, because the ACTION_INTENT_FILTER branch, and any
        // replay after a permission result, reads it from there.
        handleAction("ACTION_INTENT_FILTER");
    }

    public void handleAction(String action) {
        // Stored before the permission check so onRequestPermissionsResult can replay it; a string
        // matching no branch is stored but starts nothing.
        pendingAction = action;

        if (action.equals("EDIT")) {
            // If checkPermissions returns false, nothing starts here; only a later granted result
            // for code 101 or 102 runs the action again.
            if (PermissionHelper.getInstance().checkPermissions(this)) {
                shareHelper.pickImage(this);
            }
        } else if (action.equals("CAMERA")) {
            if (PermissionHelper.getInstance().checkPermissions(this)) {
                cameraUri = shareHelper.capturePhoto(this);
            }
        } else if (action.equals("ACTION_INTENT_FILTER")) {
            if (PermissionHelper.getInstance().checkPermissions(this)) {
                // Fetched again in case the field is still null.
                if (photoPicker == null) {
                    photoPicker = PhotoPicker.getInstance();
                }
                // The content behind the URI is copied into a .jpg file and that file's path is
                // handed on.
                showMakeupFragment(photoPicker.copyToFile(this, editUri, ".jpg"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
            case 102:
                // Only the first grant result is checked; an empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleAction(pendingAction);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancel, leave the current screen as it is.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // The path of the picked image is resolved from the returned intent data.
            showMakeupFragment(photoPicker.getPickedImagePath(this, data));
        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK && cameraUri != null) {
            // The captured photo is copied to a .jpg file before editing, the same way as an
            // incoming URI.
            showMakeupFragment(photoPicker.copyToFile(this, cameraUri, ".jpg"));
        }
    }

    private void showMakeupFragment(String photo) {
        // A null path from a failed copy or lookup is dropped without any message to the user.
        if (photo != null) {
            Bundle b = new Bundle();
            b.putString("SELECTED_IMAGES", photo);
            // The photo path is passed under SELECTED_IMAGES, and HomeFrag's class name is given
            // as the second argument.
            showFragment(MakeupFrag.class.getName(), HomeFrag.class.getName(), b);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; afterwards a visible MakeupFrag is hidden, and
        // HomeFrag is recreated if it no longer exists while the activity stays, as after a
        // photo that came from another app.
        super.onBackPressed();
        MakeupFrag makeup = (MakeupFrag) getSupportFragmentManager().findFragmentByTag(MakeupFrag.class.getName());
        if (makeup != null && makeup.isVisible()) {
            makeup.goBack();
        }
        HomeFrag home = (HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        if (home == null && !isFinishing()) {
            showFragment(HomeFrag.class.getName(), null, null);
        }
    }


}
