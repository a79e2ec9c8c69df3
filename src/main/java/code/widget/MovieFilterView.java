package code.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of layout/movie_menu_filter: lists the filters; picking one calls the callback with it.
 */
public class MovieFilterView extends MovieMenuView<FilterItem> {

    private FilterCallback mCallback;

    public MovieFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterCallback(FilterCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPick(FilterItem item) {
        mCallback.onFilterSelect(item);
    }

    public interface FilterCallback {
        void onFilterSelect(FilterItem item);
    }
}
