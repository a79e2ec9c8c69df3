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
 * Root of layout/movie_menu_filter: lists the filter items; picking one calls the callback with it.
 */
public class MovieFilterView extends LinearLayout {

    private final List<FilterItem> mItems = new ArrayList<>();
    private FilterCallback mCallback;

    public MovieFilterView(Context context) {
        super(context);
    }

    public MovieFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView list = findViewById(R.id.movie_filter_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ItemAdapter());
    }

    public void setItemList(List<FilterItem> items) {
        mItems.clear();
        mItems.addAll(items);
        RecyclerView list = findViewById(R.id.movie_filter_list);
        list.getAdapter().notifyDataSetChanged();
    }

    public void setFilterCallback(FilterCallback callback) {
        mCallback = callback;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public interface FilterCallback {
        void onFilterSelect(FilterItem item);
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_menu_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FilterItem item = mItems.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onFilterSelect(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
