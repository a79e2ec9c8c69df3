/*
 * Callback that receives the loaded more-apps list, or a failure.
 */
package core.ads.callback;

import core.ads.objects.MoreApp;

import java.util.ArrayList;

public interface OnMoreAppLoader {
    void onAdxLoaded(ArrayList<MoreApp> moreApps);

    void onAdxLoadFailed();
}
