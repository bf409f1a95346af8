/*
 * Shows one fragment whose class name arrives as the intent action, passing the intent extras as
 * its arguments, inside the same layout and toolbar as MainActivity with Up navigation enabled.
 * When that fragment is DoneFragment, the back button is made visible each time the options menu
 * is prepared.
 */
package fast.soft.youcam.makeup.camera.newcandy.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.BaseFilterActivity;
import unnamed.PhotoPicker;

public class SubActivity extends BaseFilterActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private PhotoPicker photoPicker;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getActionBarHelper().setHomeUpEnabled(true);
        photoPicker = PhotoPicker.getInstance();
        action = getIntent().getAction();
        showFragment(action, null, getIntent().getExtras());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (DoneFragment.class.getName().equals(action)) {
            setBackButtonVisible(true);
        }
        // Returning true means the menu is shown.
        return true;
    }

}
