package code.view.helper;

/**
 * A row told when a drag or swipe of it starts and ends.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
