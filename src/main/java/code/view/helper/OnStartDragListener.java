/*
 * Receives the view holder of the row whose drag should begin.
 */
package code.view.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
