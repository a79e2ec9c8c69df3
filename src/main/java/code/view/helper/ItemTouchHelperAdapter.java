package code.view.helper;

/**
 * An adapter whose rows SimpleItemTouchHelperCallback can move and dismiss.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
