/*
 * Callback that receives an ad whenever an ad state event is reported.
 */
package core.ads.callback;

import core.ads.objects.MyAd;

public interface OnAdStateEvent {
    void onEventAdState(MyAd ad);
}
