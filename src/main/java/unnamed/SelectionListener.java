package unnamed;

/**
 * Told which item was chosen: a view by ClickGuard, a MakeupItem by ColorAdapter.
 */
public interface SelectionListener {

    /**
     * Receivers have to cast, as the type depends on the sender.
     */
    void onSelected(Object item);
}
