package unnamed;

/**
 * What a fragment may ask of the activity that hosts it about the toolbar.
 */
public interface ToolbarHost {

    /**
     * Used by fragments to reach the activity's toolbar helper.
     */
    ActionBarHelper getActionBarHelper();

    /**
     * A fragment can show or hide the toolbar here.
     */
    void setToolbarVisible(boolean visible);

    /**
     * Turns the back arrow on or off.
     */
    void setBackEnabled(boolean enabled);
}
