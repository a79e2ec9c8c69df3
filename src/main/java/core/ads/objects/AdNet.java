/*
 * An abstract base for one ad network, holding the application and the AdManager that it was built
 * with. Subclasses implement caching an ad and later showing the cached ad in a container. The two
 * container helpers give them a fresh inner layout to draw into.
 */
package core.ads.objects;

import android.view.View;
import android.view.ViewGroup;

import core.ads.callback.OnAdStateEvent;
import core.app.AdApp;

import my.core.R;

public abstract class AdNet {
    private AdApp adApp;
    private AdManager adManager;

    public AdNet(AdApp adApp, AdManager adManager) {
        this.adApp = adApp;
        this.adManager = adManager;
    }

    public AdApp getAdApp() {
        return adApp;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * Clears ll_ads, inflates the native wrapper layout into it and returns that wrapper's
     * ll_ad_container. If any step throws, it returns ll_ads itself so callers still receive a
     * usable group.
     */
    public ViewGroup getViewAdNativeContainer(ViewGroup ll_ads) {
        try {
            ll_ads.removeAllViews();
            ll_ads.addView(View.inflate(adApp, R.layout.team_layout_ad_native_container, null));
            ViewGroup ll_admob_container = ll_ads.findViewById(R.id.ll_ad_container);
            return ll_admob_container;
        } catch (Exception e) {
            return ll_ads;
        }
    }

    /**
     * Same steps as the native helper but with the banner wrapper layout; both wrappers expose an
     * inner view with the id ll_ad_container.
     */
    public ViewGroup getViewAdBannerContainer(ViewGroup ll_ads) {
        try {
            ll_ads.removeAllViews();
            ll_ads.addView(View.inflate(adApp, R.layout.layout_ad_banner_container, null));
            ViewGroup layoutAdContainer = ll_ads.findViewById(R.id.ll_ad_container);
            return layoutAdContainer;
        } catch (Exception e) {
            return ll_ads;
        }
    }

    /**
     * Loads the ad for idAd into myAd and reports its progress through adStateEvent;
     * showAdCachedToView later draws whatever this stored.
     */
    public abstract void cacheAd(String idAd, MyAd myAd, ViewGroup layout_ads, OnAdStateEvent adStateEvent);

    public abstract void showAdCachedToView(MyAd myAd, ViewGroup layout_ads, OnAdStateEvent adStateEvent);
}
