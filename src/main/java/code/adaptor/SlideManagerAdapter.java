/*
 * Lets the user reorder, remove and add slide images in a RecyclerView, working on a copy of the
 * current slideshow's cached file paths. The constructor copies the paths. Each bind loads a
 * thumbnail, makes a long press on the handle start a drag, and wires the remove button. The drag
 * helper calls onItemMove and onItemDismiss. Every edit sets isChange. Nothing reaches
 * HomeActivity.fileSlideShow until apply replaces it with a new FileSlideShow built from the copy.
 */
package code.adaptor;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import code.activity.HomeActivity;
import code.obj.FileSlideShow;
import code.view.helper.ItemTouchHelperAdapter;
import code.view.helper.ItemTouchHelperViewHolder;
import code.view.helper.OnStartDragListener;

import com.app.slideshow.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.utils.Debug;
import core.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlideManagerAdapter extends RecyclerView.Adapter<SlideManagerAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {
    private final OnStartDragListener mDragStartListener;
    private final Context context;
    public boolean isChange = false;
    /**
     * Working list of absolute file paths that backs every row; positions in this list are adapter
     * positions.
     */
    ArrayList<String> slideClone;


    public SlideManagerAdapter(Context c, OnStartDragListener dragStartListener) {
        context = c;
        mDragStartListener = dragStartListener;
        // If the static slideshow or its path list cannot be read, any exception is swallowed and
        // the editor starts with no slides.
        try {
            slideClone = new ArrayList<>(HomeActivity.fileSlideShow.getPathFileCaches());
        } catch (Exception e) {
            slideClone = new ArrayList<>();
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_manager, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Glide skips both the disk and memory caches here, so each bind decodes the file again
        // instead of reusing a cached thumbnail.
        Glide.with(context).load(new File(slideClone.get(position))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imv_preview);
        holder.imv_handle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isChange = true;
                mDragStartListener.onStartDrag(holder);
                // Returning false reports the long press as not consumed, after the drag has
                // already been requested.
                return false;
            }
        });
        // Labels are one-based, so position 0 shows "1".
        holder.tv_stt.setText(position + 1 + "");
        holder.imv_remmove_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // drags or earlier removals may have shifted this row.
                int position = holder.getBindingAdapterPosition();
                isChange = true;
                if (slideClone.size() > 0) {
                    slideClone.remove(position);
                    notifyItemRemoved(position);
                    // The full refresh rebinds every row so the number labels after the removed
                    // item move down by one; otherwise they would keep their old bind-time values.
                    notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onItemDismiss(int position) {
        slideClone.remove(position);
        notifyItemRemoved(position);
        isChange = true;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two entries, for example dragging from 2 to 3 swaps those paths, and keeps
        // the adapter positions in step with the list.
        Collections.swap(slideClone, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        Debug.elog(slideClone);
        isChange = true;
        return true;
    }

    @Override
    public int getItemCount() {
        return slideClone.size();
    }

    /**
     * Builds a fresh FileSlideShow from the edited paths and stores it as the shared static
     * slideshow; the completion callback does nothing.
     */
    public void apply() {
        isChange = true;
        HomeActivity.fileSlideShow = new FileSlideShow(context);
        HomeActivity.fileSlideShow.addSlide(slideClone, new FileSlideShow.ChooseDone() {
            @Override
            public void OnDone(ArrayList<String> paths) {

            }
        });
    }

    /**
     * Resolves each Uri to a file path and appends it to the end; new rows show only after the
     * adapter is next told the data changed.
     */
    public void addSlide(List<? extends Uri> paths) {
        isChange = true;
        //just add
        for (Uri u : paths) {
            File file = new File(UriUtils.getPathFromUri(context, u));
            slideClone.add(file.getAbsolutePath());
        }

    }


    /**
     * Holds the row's preview, remove button, drag handle and number label; the selected and
     * cleared drag callbacks give no visual feedback.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final AppCompatImageView imv_preview;
        public final AppCompatImageView imv_remmove_item;
        public final View imv_handle;
        public final TextView tv_stt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imv_preview = itemView.findViewById(R.id.imv_preview_item);
            imv_handle = itemView.findViewById(R.id.handle);
            imv_remmove_item = itemView.findViewById(R.id.ic_x_remove_iten_slide);
            tv_stt = itemView.findViewById(R.id.tv_stt);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

}
