/*
 * Sends each pick made in MovieMenuView on to its TransferCallback, which DemoPresenter implements
 * to rebuild the movie with the new transition. setTransferCallback must be called before any
 * pick.
 */
package code.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of layout/movie_menu_transfer: lists the transitions; picking one calls the callback with it.
 */
public class MovieTransferView extends MovieMenuView<TransferItem> {

    private TransferCallback mCallback;

    public MovieTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransferCallback(TransferCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPick(TransferItem item) {
        mCallback.onTransferSelect(item);
    }

    public interface TransferCallback {
        void onTransferSelect(TransferItem item);
    }
}
