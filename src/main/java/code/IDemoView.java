/*
 * Gives DemoPresenter the GL surface to play on, the activity for ads and dialogs, and the two
 * panels it fills.
 */
package code;

import code.widget.FilterItem;
import code.widget.TransferItem;

import com.hw.photomovie.render.GLTextureView;

import core.ads.objects.AdActivity;

import java.util.List;

/**
 * The editor screen as DemoPresenter sees it.
 */
public interface IDemoView {
    GLTextureView getGLView();

    AdActivity getActivity();

    void setFilters(List<FilterItem> filters);

    void setTransfers(List<TransferItem> transferItems);
}
