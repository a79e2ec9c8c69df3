/*
 * Generic base of the filter and transition panels. After inflation it turns its first child into
 * a horizontal list driven by an inner adapter over mItems. setItemList refills mItems and
 * refreshes the list, and a tap on a row hands that row's item to the subclass's onPick.
 */
package code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.slideshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor panel whose first child lists its items in a row; picking one calls onPick with it.
 */
public abstract class MovieMenuView<T extends MovieMenuItem<?>> extends LinearLayout {

    /**
     * The panel's own copy of the items; setItemList replaces the contents, while the list object
     * stays the same.
     */
    private final List<T> mItems = new ArrayList<>();

    public MovieMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist, which is why the list is looked up here; the first
        // child must be a RecyclerView or the cast fails.
        RecyclerView list = (RecyclerView) getChildAt(0);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ItemAdapter());
    }

    /**
     * onFinishInflate must have run first, since the adapter is set there; the items are copied,
     * so the caller may change its own list afterwards.
     */
    public void setItemList(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        ((RecyclerView) getChildAt(0)).getAdapter().notifyDataSetChanged();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also frees the panel's space in the layout.
        setVisibility(View.GONE);
    }

    protected abstract void onPick(T item);

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of the row layout must be a TextView, because onBindViewHolder casts
            // itemView to one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_menu_item, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The item is read at bind time and captured by the click listener.
            final T item = mItems.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            // Set again on every bind, so a recycled row reports its current item and not an
            // earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
