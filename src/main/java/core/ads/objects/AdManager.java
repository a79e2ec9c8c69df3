package core.ads.objects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnAdRemoteLoader;
import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.analytics.AnalyticManager;
import core.app.AdApp;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the ad config and runs the ads of a screen through AdmobAd: a screen's ads are tried in
 * ad_index order until one loads.
 */
public class AdManager {
    private final AdApp adApp;
    private final AdmobAd admobAd;
    /**
     * Null until the config has been fetched; loads asked for before that wait in waitingLoads.
     */
    private ArrayList<MyAd> myAds;
    private final ArrayList<Runnable> waitingLoads = new ArrayList<>();

    public AdManager(AdApp adApp) {
        this.adApp = adApp;
        this.admobAd = new AdmobAd(adApp, this);
    }

    /**
     * Fetches the config from the URL in the meta-data com.module.AD_KEY off the main thread, then
     * runs the waiting loads and tells the loader on the main thread.
     */
    public void initAds(OnAdRemoteLoader onAdRemoteLoader) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<MyAd> ads = null;
                try {
                    String body = MyConnection.getBodyByUrl(MyCache.getStringMetadata(adApp, AnalyticManager.META_AD));
                    ads = new Gson().fromJson(body, new TypeToken<ArrayList<MyAd>>() {
                    }.getType());
                } catch (Exception e) {
                    Debug.elog("initAds", e);
                }
                final ArrayList<MyAd> loaded = ads;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        myAds = loaded == null ? new ArrayList<MyAd>() : loaded;
                        for (Runnable load : waitingLoads) load.run();
                        waitingLoads.clear();
                        if (loaded == null) onAdRemoteLoader.onAdxLoadFailed();
                        else onAdRemoteLoader.onAdxLoaded();
                    }
                });
            }
        }.start();
    }

    /**
     * The ads named adName, in ad_index order.
     */
    public ArrayList<MyAd> getAdxsFromScreen(String adName, Context context) {
        ArrayList<MyAd> ads = new ArrayList<>();
        if (myAds != null) {
            for (MyAd ad : myAds) {
                if (adName.equals(ad.getAd_name())) ads.add(ad);
            }
        }
        Collections.sort(ads, (a, b) -> a.getAd_index() - b.getAd_index());
        return ads;
    }

    /**
     * Loads the first enabled, showable ad of the screen that fills. The listener gets its events,
     * or a single Error with isLast() when none loads; none is tried once remove-ads is owned.
     */
    public void loadAdToCache(String adName, ViewGroup layoutAds, OnAdStateEvent onAdStateEvent) {
        if (myAds == null) {
            waitingLoads.add(() -> loadAdToCache(adName, layoutAds, onAdStateEvent));
            return;
        }
        ArrayList<MyAd> ads = new ArrayList<>();
        if (!MyCache.getBooleanValueByName(adApp, MyCache.getStringMetadata(adApp, AnalyticManager.META_REMOVE_AD))) {
            for (MyAd ad : getAdxsFromScreen(adName, adApp)) {
                if (ad.isAd_enable() && ad.isCanShow(adApp)) ads.add(ad);
            }
        }
        if (ads.isEmpty()) {
            MyAd none = new MyAd(adName);
            none.setEvent(null, AdState.Error, false);
            onAdStateEvent.onEventAdState(none);
        } else {
            cacheAd(ads, 0, layoutAds, onAdStateEvent);
        }
    }

    private void cacheAd(List<MyAd> ads, int index, ViewGroup layoutAds, OnAdStateEvent onAdStateEvent) {
        MyAd myAd = ads.get(index);
        myAd.setNextAd(index < ads.size() - 1);
        admobAd.cacheAd(myAd.getAd_id(), myAd, layoutAds, new OnAdStateEvent() {
            // AdmobAd may report the same Error twice; the next ad is tried once.
            boolean triedNext;

            @Override
            public void onEventAdState(MyAd ad) {
                if (ad.getAdState() == AdState.Error && ad.isNextAd()) {
                    if (!triedNext) {
                        triedNext = true;
                        cacheAd(ads, index + 1, layoutAds, onAdStateEvent);
                    }
                } else {
                    onAdStateEvent.onEventAdState(ad);
                }
            }
        });
    }

    /**
     * Shows a loaded ad, banners and natives into their container in layoutAds, and counts the
     * impression.
     */
    public void showAdCachedToView(MyAd myAd, ViewGroup layoutAds, OnAdStateEvent onAdStateEvent) {
        ViewGroup container = layoutAds;
        if (layoutAds != null && myAd.getAdFormat() == AdFormat.Native) {
            container = admobAd.getViewAdNativeContainer(layoutAds);
        } else if (layoutAds != null && myAd.getAdFormat() == AdFormat.Banner) {
            container = admobAd.getViewAdBannerContainer(layoutAds);
        }
        myAd.showed(adApp);
        admobAd.showAdCachedToView(myAd, container, onAdStateEvent);
    }

    public void loadAndShowAdToView(String adName, ViewGroup layoutAds, TeamAdZone teamAdZone, OnAdStateEvent onAdStateEvent) {
        loadAdToCache(adName, layoutAds, new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd ad) {
                if (ad.getAdState() == AdState.Loaded) showAdCachedToView(ad, layoutAds, onAdStateEvent);
                else onAdStateEvent.onEventAdState(ad);
            }
        });
    }
}
