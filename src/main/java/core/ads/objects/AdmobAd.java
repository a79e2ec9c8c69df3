/*
 * Loads and shows Google Mobile Ads formats (native, banner, interstitial, app-open, rewarded and
 * rewarded interstitial) for a MyAd config, and reports each step of the ad's life through an
 * OnAdStateEvent. cacheAd switches on the ad format and calls a load method. That method either
 * reuses an SDK object already in the MyAd cache or requests a new one, then passes the loaded
 * object to setEvent with Loaded. Later, showAdCachedToView switches on the same format and calls
 * a show method. It reads the cached object, checks its type, and then inflates a template, adds a
 * view to the given container or opens full-screen content; on a type mismatch it reports
 * Not_Instanceof. Each outcome is recorded with setEvent on the MyAd before the listener is called
 * with it, so listeners read the state from the MyAd they receive. The four ad fields are shared
 * by every call made on one instance.
 */
package core.ads.objects;

import static core.ads.enums.AdState.AdClick;
import static core.ads.enums.AdState.Dismiss;
import static core.ads.enums.AdState.Done;
import static core.ads.enums.AdState.Error;
import static core.ads.enums.AdState.Loaded;
import static core.ads.enums.AdState.Not_Instanceof;
import static core.ads.enums.AdState.Show;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import core.ads.callback.OnAdStateEvent;
import core.app.AdApp;
import core.utils.Debug;

import my.core.R;

/**
 * Supplies the two overridden entry points, cacheAd and showAdCachedToView. The public load and
 * show methods can also be called directly with any listener.
 */
public class AdmobAd extends AdNet {

    /**
     * Set when an interstitial is taken from the MyAd cache in loadInterstitial or
     * showInterstitialLoaded, and set to null when a fresh load fails. In the load success
     * callback, the parameter of the same name shadows this field, so a fresh load does not assign
     * it.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Set on a cache hit, on a successful load and at show time; set to null when the shown ad is
     * dismissed.
     */
    AppOpenAd appOpenAd = null;

    /**
     * getAdApp() from the superclass supplies the current activity that every SDK call and view
     * inflation below uses.
     */
    public AdmobAd(AdApp ad, AdManager manager) {
        super(ad, manager);
    }

    /**
     * Read as the object passed to setEvent in the cache-hit branches of loadRewardAd and
     * loadRewardInterstitialAd; the only assignment in this class sets it to null when a rewarded
     * load fails.
     */
    RewardedAd rewardedAd;
    /**
     * Set on a successful load and at show time; set to null when a load fails, when a show fails
     * or when the ad is dismissed.
     */
    RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Load resources ad native unified.
     *
     * @param myAd                  ad config
     * @param nativeAdViewNotNative layout inject ad view native unified
     * @param onAdStateEventNative  callback listener status when done
     */
    public void loadUnifiedNativeAd(MyAd myAd, ViewGroup nativeAdViewNotNative, OnAdStateEvent onAdStateEventNative) {
        // The builder is bound to the current activity and the config's ad unit id. The cache is
        // not consulted, so every call sends a fresh request.
        AdLoader.Builder builder = new AdLoader.Builder(
                getAdApp().getCurrentActivity(), myAd.getAd_id()
        );
        // On success the NativeAd itself goes to setEvent with Loaded; showUnifiedNativeAdLoaded
        // later expects a NativeAd from getAd_cache.
        builder.forNativeAd(nativeAd -> {
            myAd.setEvent(nativeAd, Loaded, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
        });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // Failure maps to Error, a click to AdClick and a close to Dismiss. Impression and open
        // only call super, so the listener hears nothing for those two events.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                myAd.setEvent(null, Error, myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                myAd.setEvent(null, AdClick, myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                myAd.setEvent(null, Dismiss, myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        }).build();

        // A plain request with no extras. The results arrive later through the callbacks above,
        // not as a return value.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Show view unified native admob.
     *
     * @param myAd                  ad show
     * @param nativeAdViewNotNative layout inject ad view native unified
     * @param onAdStateEventNative  callback listener status when done
     */
    public void showUnifiedNativeAdLoaded(MyAd myAd, ViewGroup nativeAdViewNotNative, OnAdStateEvent onAdStateEventNative) {
        // Anything other than a NativeAd, including a null cache, takes the Not_Instanceof branch
        // at the bottom.
        Object ad_cache = myAd.getAd_cache();
        if (ad_cache instanceof NativeAd) {
            NativeAd unifiedNativeAd = (NativeAd) ad_cache;
            TemplateView templateView;
            // A style built with no overrides, so the template's own defaults apply.
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            // The medium layout is the default. Only the exact tag "small" swaps in the small
            // layout; any other tag keeps medium. The tag must be non-null, because equals is
            // called on it.
            View viewStyle = View.inflate(
                    getAdApp().getCurrentActivity(), R.layout.temp_native_ad_medium, null);

            if (myAd.getAd_tag().equals("small")) {
                viewStyle = View.inflate(
                        getAdApp().getCurrentActivity(), R.layout.temp_native_ad_small, null);
            }

            // Both layouts must contain a TemplateView with this id. Otherwise findViewById
            // returns null and setStyles throws.
            templateView = viewStyle.findViewById(R.id.temp_view_native);
            templateView.setStyles(styles);
            templateView.setNativeAd(unifiedNativeAd);

            // Existing children are cleared first, so showing again replaces the earlier ad
            // instead of stacking a second one.
            nativeAdViewNotNative.removeAllViews();
            nativeAdViewNotNative.addView(viewStyle);

            // Show is reported synchronously, as soon as the view is attached, with the cached
            // NativeAd as the object.
            myAd.setEvent(ad_cache, Show, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
        } else {
            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
        }
    }


    /**
     * Maps a size tag to an AdSize: "320x100" gives LARGE_BANNER, "320x250" gives
     * MEDIUM_RECTANGLE, and both "320x50" and "banner" give BANNER. An unmatched tag, a null tag
     * (its NullPointerException is caught) or an exception from inline sizing all fall through to
     * the anchored adaptive size.
     */
    private AdSize getAdSizeByTag(String ad_tag, ViewGroup nativeAdViewNotNative) {
        try{
            if (ad_tag.equals("320x100"))

                return AdSize.LARGE_BANNER;

            else if (ad_tag.equals("320x250"))

                return AdSize.MEDIUM_RECTANGLE;

            else if (ad_tag.equals("320x50"))

                return AdSize.BANNER;

            else if (ad_tag.equals("banner"))

                return AdSize.BANNER;

            else if (ad_tag.equals("adaptive_banner_inline"))

                return getAdSizeInline(nativeAdViewNotNative);

            else if (ad_tag.equals("adaptive_banner_anchor"))

                return getAdAdaptiveBannerAnchor();

        }catch (Exception ignored){}

        // The fallback is computed outside the try, so an exception thrown here reaches the
        // caller; in loadBanner that caller's own catch swallows it.
        return getAdAdaptiveBannerAnchor();
    }

    // Use the container width for the ad width.
    private AdSize getAdSizeInline(ViewGroup nativeAdViewNotNative) {
        // Display metrics supply the density that converts pixel widths to the dp widths the SDK's
        // adaptive size calls take.
        Display display = getAdApp().getCurrentActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() returns 0 until the container has been laid out.
        float adWidthPixels = nativeAdViewNotNative.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates. For example, a 1080 px container at density 2.75 gives 392.7, which
        // becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The inline adaptive size for the current orientation, at that dp width.
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                getAdApp().getCurrentActivity(), adWidth);
    }

    //adaptive banner anchor
    private AdSize getAdAdaptiveBannerAnchor() {
        // Unlike the inline case, this always uses the full screen width and ignores the
        // container. For example, 720 px at density 2.0 gives 360 dp.
        Display display = getAdApp().getCurrentActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getAdApp().getCurrentActivity(), adWidth);
    }

    /**
     * Load open ads
     */
    private void loadOpen(MyAd myAd, OnAdStateEvent onAdStateEvent) {
        // On a cache hit, the cached AppOpenAd is reused and Loaded is reported synchronously,
        // without a network request.
        if(myAd.getAd_cache() != null && myAd.getAd_cache() instanceof AppOpenAd) {
            appOpenAd = (AppOpenAd) myAd.getAd_cache();
            if(appOpenAd != null) {
                myAd.setEvent(appOpenAd, Loaded, myAd.isNextAd());
                onAdStateEvent.onEventAdState(myAd);
            }
        }else{
            // Otherwise a portrait app-open ad is requested. On success it is stored in the field
            // and passed to setEvent; on failure Error is reported with a null object.
            AppOpenAd.load(getAdApp().getCurrentActivity(), myAd.getAd_id(), new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            myAd.setEvent(appOpenAd, Loaded, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                            // The listener is called before super, so it sees Loaded before the
                            // base callback runs.
                            super.onAdLoaded(ad);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            myAd.setEvent(null, Error, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                            super.onAdFailedToLoad(loadAdError);
                        }
                    });
        }
    }

    /**
     * Show open ads
     */
    private void showOpenAd(MyAd myAd, OnAdStateEvent onAdStateEvent) {
        // Anything other than an AppOpenAd in the cache, including null, ends in Not_Instanceof.
        Object adCache = myAd.getAd_cache();
        if (adCache instanceof AppOpenAd) {
            appOpenAd = (AppOpenAd) adCache;

            // Dismissal clears the field and reports Dismiss, and a successful show reports Show.
            // Each callback passes null as the object to setEvent.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Drop the reference to the dismissed ad.
                            appOpenAd = null;
                            Debug.elog("FullScreenContentCallback", "onAdDismissedFullScreenContent");
                            myAd.setEvent(null, Dismiss, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Debug.elog("FullScreenContentCallback", "onAdFailedToShowFullScreenContent");
                            // A failed show reports Not_Instanceof, the same state as a wrong
                            // cache type, so a listener cannot tell the two cases apart by state.
                            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Debug.elog("FullScreenContentCallback", "onAdShowedFullScreenContent");
                            myAd.setEvent(null, Show, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }
                    };
            // The callback is attached before show() so that the show event is delivered to it.
            if(appOpenAd != null) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(getAdApp().getCurrentActivity());
            }else{
                myAd.setEvent(null, Error, myAd.isNextAd());
                onAdStateEvent.onEventAdState(myAd);
            }

        } else {
            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
        }
    }

    /**
     * Admob Load Banner
     */
    public void loadBanner(MyAd myAd, ViewGroup nativeAdViewNotNative, OnAdStateEvent onAdStateEventNative) {
        // A new AdView is created on every call; the cache is not consulted for banners.
        AdView adBanner = new AdView(getAdApp().getCurrentActivity());
        adBanner.setAdUnitId(myAd.getAd_id());

        // Any exception from sizing, listener setup or loading is swallowed. In that case the
        // listener is never called for this load.
        try {
            AdRequest.Builder adBannerRequest = new AdRequest.Builder();
            adBanner.setAdSize(getAdSizeByTag(myAd.getAd_tag(), nativeAdViewNotNative));
            // A failed load maps to Error, an opened overlay to Show, a click to AdClick and a
            // close to Dismiss. Impressions are not reported.
            adBanner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    myAd.setEvent(null, Error, myAd.isNextAd());
                    onAdStateEventNative.onEventAdState(myAd);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    myAd.setEvent(null, Show, myAd.isNextAd());
                    onAdStateEventNative.onEventAdState(myAd);
                }

                @Override
                public void onAdClicked() {
                    myAd.setEvent(null, AdClick, myAd.isNextAd());
                    onAdStateEventNative.onEventAdState(myAd);
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    myAd.setEvent(null, Dismiss, myAd.isNextAd());
                    onAdStateEventNative.onEventAdState(myAd);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The AdView itself is passed with Loaded, which is what showBannerLoaded
                    // later attaches to the container.
                    myAd.setEvent(adBanner, Loaded, myAd.isNextAd());
                    onAdStateEventNative.onEventAdState(myAd);
                }

            });
            adBanner.loadAd(adBannerRequest.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Admob Load interstitial ad.
     *
     * @param myAd              ad config
     * @param onAdStateEventFull Listenner interstitial
     */
    public void loadInterstitial(MyAd myAd, OnAdStateEvent onAdStateEventFull) {
        // On a cache hit, Loaded is reported synchronously with the cached interstitial and no
        // request is sent.
        if (myAd.getAd_cache() != null && (myAd.getAd_cache() instanceof InterstitialAd)) {
            interstitialAd = (InterstitialAd) myAd.getAd_cache();
            if (interstitialAd != null) {
                myAd.setEvent(interstitialAd, Loaded, myAd.isNextAd());
                onAdStateEventFull.onEventAdState(myAd);
            }
        } else {
            String adID = myAd.getAd_id();
            Debug.elog("---------------> id ads load", adID);
            // The load runs against the current activity, and its result comes through the
            // callback below.
            InterstitialAd.load(getAdApp().getCurrentActivity(), adID,
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // This interstitialAd is the callback parameter, not the field, so the
                            // field is not updated by a fresh load.
                            myAd.setEvent(interstitialAd, Loaded, myAd.isNextAd());
                            onAdStateEventFull.onEventAdState(myAd);

                            // This callback ties show events to the load-time listener.
                            // showInterstitialLoaded replaces it with its own before showing, so
                            // when the ad is shown through that method, events go to the show-time
                            // listener.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    myAd.setEvent(null, Dismiss, myAd.isNextAd());
                                    onAdStateEventFull.onEventAdState(myAd);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError e) {
                                    // A failed show is reported as Not_Instanceof rather than
                                    // Error.
                                    myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
                                    onAdStateEventFull.onEventAdState(myAd);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    myAd.setEvent(null, Show, myAd.isNextAd());
                                    onAdStateEventFull.onEventAdState(myAd);
                                }

                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // The field is cleared on failure even if it held an earlier
                            // interstitial.
                            interstitialAd = null;
                            myAd.setEvent(null, Error, myAd.isNextAd());
                            onAdStateEventFull.onEventAdState(myAd);
                        }
                    });
        }
    }

    /**
     * Show interstitial ad.
     *
     * @param myAd              ad config
     * @param interFull Listenner interstitial
     */
    public void showInterstitialLoaded(MyAd myAd, OnAdStateEvent interFull) {
        // A null or non-interstitial cache goes to Not_Instanceof.
        Object interObject = myAd.getAd_cache();
        if(interObject instanceof InterstitialAd) {
            interstitialAd = (InterstitialAd) interObject;
            // This replaces any callback set at load time, so the listener given here receives the
            // dismiss, failure and show events.
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            myAd.setEvent(null, Dismiss, myAd.isNextAd());
                            interFull.onEventAdState(myAd);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError e) {
                            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
                            interFull.onEventAdState(myAd);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            myAd.setEvent(null, Show, myAd.isNextAd());
                            interFull.onEventAdState(myAd);
                        }

                    });
            if(interstitialAd != null) {
                interstitialAd.show(getAdApp().getCurrentActivity());
            }else{
                myAd.setEvent(null, Error, myAd.isNextAd());
                interFull.onEventAdState(myAd);
            }

        }else{
            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
            interFull.onEventAdState(myAd);

        }
    }

    @Override
    public void cacheAd(String ad_network, MyAd myAd, ViewGroup nativeAdViewNotNative, OnAdStateEvent onAdStateListener) {
        // Every event is forwarded. When the state is Error and isNextAd is true, the outer
        // listener is called a second time with myAd. Every load method here reports on myAd, so
        // for example a failed banner load with isNextAd true reaches the listener twice, both
        // times in Error.
        OnAdStateEvent onLocalAdStateEvent = new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd ad) {
                onAdStateListener.onEventAdState(ad);
                if (ad.getAdState().equals(Error) && ad.isNextAd()){
                    onAdStateListener.onEventAdState(myAd);
                }
            }
        };
        // Each format goes to its load method with the wrapping listener. Any other format is
        // reported as Error directly to the outer listener, skipping the wrapper, so that Error is
        // not sent twice.
        switch (myAd.getAdFormat()) {
            case Native:
                loadUnifiedNativeAd(myAd, nativeAdViewNotNative, onLocalAdStateEvent);
                break;
            case Banner:
                loadBanner(myAd, nativeAdViewNotNative, onLocalAdStateEvent);
                break;
            case Interstitial:
                loadInterstitial(myAd, onLocalAdStateEvent);
                break;
            case Open:
                loadOpen(myAd, onLocalAdStateEvent);
                break;
            case Reward:
                loadRewardAd(myAd, onLocalAdStateEvent);
                break;
            case Reward_Interstitial:
                loadRewardInterstitialAd(myAd, onLocalAdStateEvent);
                break;
            default:
                myAd.setEvent(null, Error, myAd.isNextAd());
                onAdStateListener.onEventAdState(myAd);
                break;
        }
    }

    private void loadRewardInterstitialAd(MyAd myAd, OnAdStateEvent onAdStateEvent) {
        // The request is built up front but is used only when no cached object is present.
        AdRequest adRequest = new AdRequest.Builder().build();

        // On a cache hit, Loaded is reported synchronously without a request.
        if (myAd.getAd_cache() != null && (myAd.getAd_cache() instanceof RewardedInterstitialAd)) {
            myAd.setEvent(rewardedAd, Loaded, myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
        } else {
            // On success the ad is stored in the field and reported; on failure the field is
            // cleared and Error is reported.
            RewardedInterstitialAd.load(getAdApp().getCurrentActivity(), myAd.getAd_id(),
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            Debug.elog("onAdLoaded");
                            rewardedInterstitialAd = ad;
                            myAd.setEvent(rewardedInterstitialAd, Loaded, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            Debug.elog("onAdFailedToLoad: " + adError.getMessage());
                            rewardedInterstitialAd = null;
                            myAd.setEvent(null, Error, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }
                    });
        }
    }

    @Override
    public void showAdCachedToView(MyAd myAdToShow, ViewGroup nativeAdViewNotNative, OnAdStateEvent onAdStateEvent) {
        // Uses the same format switch as cacheAd, but with no wrapper, so an Error from a show
        // method reaches the listener once.
        switch (myAdToShow.getAdFormat()) {
            case Native:
                showUnifiedNativeAdLoaded(myAdToShow, nativeAdViewNotNative, onAdStateEvent);
                break;
            case Banner:
                showBannerLoaded(myAdToShow, nativeAdViewNotNative, onAdStateEvent);
                break;
            case Interstitial:
                showInterstitialLoaded(myAdToShow, onAdStateEvent);
                break;
            case Open:
                showOpenAd(myAdToShow, onAdStateEvent);
                break;
            case Reward:
                showRewardLoaded(myAdToShow, onAdStateEvent);
                break;
            case Reward_Interstitial:
                showRewardInterstitialLoaded(myAdToShow, onAdStateEvent);
                break;
            default:
                myAdToShow.setEvent(null, Error, myAdToShow.isNextAd());
                onAdStateEvent.onEventAdState(myAdToShow);
                break;
        }
    }

    private void showRewardInterstitialLoaded(MyAd myAdToShow, OnAdStateEvent onLocalAdStateEvent) {
        Object interObject = myAdToShow.getAd_cache();
        if (interObject instanceof RewardedInterstitialAd) {
            rewardedInterstitialAd = (RewardedInterstitialAd) interObject;
            // A show reports Show. A failed show clears the field and reports Error, unlike the
            // interstitial and app-open paths, which report Not_Instanceof. Dismissal clears the
            // field and reports Dismiss. Each callback checks the listener for null first.
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Debug.elog("onAdShowedFullScreenContent");
                    myAdToShow.setEvent(null, Show, myAdToShow.isNextAd());
                    if(onLocalAdStateEvent != null){
                        onLocalAdStateEvent.onEventAdState(myAdToShow);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Debug.elog("onAdFailedToShowFullScreenContent " + adError.getMessage());
                    rewardedInterstitialAd = null;
                    myAdToShow.setEvent(null, Error, myAdToShow.isNextAd());
                    if(onLocalAdStateEvent != null){
                        onLocalAdStateEvent.onEventAdState(myAdToShow);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedInterstitialAd = null;
                    Debug.elog("onAdDismissedFullScreenContent");
                    myAdToShow.setEvent(null, Dismiss, myAdToShow.isNextAd());
                    if(onLocalAdStateEvent != null) {
                        onLocalAdStateEvent.onEventAdState(myAdToShow);
                    }
                }
            });
            // The earned-reward callback reports Done. The RewardItem's amount and type are not
            // passed on.
            rewardedInterstitialAd.show(getAdApp().getCurrentActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Debug.elog("The user earned the reward.");
                    myAdToShow.setEvent(null, Done, myAdToShow.isNextAd());
                    if(onLocalAdStateEvent != null) {
                        onLocalAdStateEvent.onEventAdState(myAdToShow);
                    }
                }
            });

        }else{
            // This branch calls the listener without the null check used in the callbacks above.
            myAdToShow.setEvent(null, Not_Instanceof, myAdToShow.isNextAd());
            onLocalAdStateEvent.onEventAdState(myAdToShow);
        }
    }

    /**
     * Show banner If Object cache ad is AdView.class
     */
    public void showBannerLoaded(MyAd myAd, ViewGroup nativeAdViewNotNative, OnAdStateEvent onAdStateEventNative) {
        // Only an AdView in the cache can be shown; anything else ends in Not_Instanceof.
        Object adObject = myAd.getAd_cache();
        if(adObject instanceof AdView) {
            AdView finalAdBanner = (AdView) adObject;
            try {
                // Replaces the listener set by loadBanner, so later events from this banner go to
                // the listener given to this call.
                finalAdBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        myAd.setEvent(null, Error, myAd.isNextAd());
                        onAdStateEventNative.onEventAdState(myAd);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        myAd.setEvent(null, Show, myAd.isNextAd());
                        onAdStateEventNative.onEventAdState(myAd);
                    }

                    @Override
                    public void onAdClicked() {
                        myAd.setEvent(null, AdClick, myAd.isNextAd());
                        onAdStateEventNative.onEventAdState(myAd);
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        myAd.setEvent(null, Dismiss, myAd.isNextAd());
                        onAdStateEventNative.onEventAdState(myAd);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        myAd.setEvent(finalAdBanner, Loaded, myAd.isNextAd());
                        onAdStateEventNative.onEventAdState(myAd);
                    }

                });

                // An AdView that is still attached to another parent makes addView throw
                // IllegalStateException. The catch below turns that into Error.
                nativeAdViewNotNative.removeAllViews();
                nativeAdViewNotNative.addView(finalAdBanner);
                // Show is reported as soon as the banner is attached. The listener's onAdOpened
                // reports Show again only when the ad opens an overlay.
                myAd.setEvent(null, Show, myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            } catch (Exception e) {
                myAd.setEvent(null, Error, myAd.isNextAd());
                onAdStateEventNative.onEventAdState(myAd);
            }
        }else{
            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
        }
    }

    /**
     * Load reward ad
     */
    public void loadRewardAd(MyAd myAd, OnAdStateEvent onAdStateEvent) {
        // On a cache hit, Loaded is reported synchronously and no request is sent.
        if (myAd.getAd_cache() != null && myAd.getAd_cache() instanceof RewardedAd) {
            myAd.setEvent(rewardedAd, Loaded, myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
        } else {
            // On success the RewardedAd itself is passed to setEvent; the rewardedAd field is not
            // assigned here.
            RewardedAd.load(getAdApp().getCurrentActivity(), myAd.getAd_id(),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            myAd.setEvent(null, Error, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            myAd.setEvent(ad, Loaded, myAd.isNextAd());
                            onAdStateEvent.onEventAdState(myAd);
                        }
                    });

    }

    }

    /**
     * Show reward video ad
     */
    public void showRewardLoaded(MyAd myAd, OnAdStateEvent onAdStateEvent) {
        // Only a cached RewardedAd can be shown; a null or different object ends in
        // Not_Instanceof.
        Object adObject = myAd.getAd_cache();
        if(adObject instanceof RewardedAd){
            RewardedAd cachedRewardedAd = (RewardedAd) adObject;
            // A show reports Show, a failed show reports Error and dismissal reports Dismiss. Each
            // callback checks the listener for null.
            cachedRewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            myAd.setEvent(null, Show, myAd.isNextAd());
                            if (onAdStateEvent != null) {
                                onAdStateEvent.onEventAdState(myAd);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError e) {
                            myAd.setEvent(null, Error, myAd.isNextAd());
                            if (onAdStateEvent != null) {
                                onAdStateEvent.onEventAdState(myAd);
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            myAd.setEvent(null, Dismiss, myAd.isNextAd());
                            if (onAdStateEvent != null) {
                                onAdStateEvent.onEventAdState(myAd);
                            }
                        }

                    });
            // The reward callback is passed to show() itself, separately from the full-screen
            // callback above.
            cachedRewardedAd.show(getAdApp().getCurrentActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // The reward is signalled only by Done; its amount and type are not passed on.
                    myAd.setEvent(null, Done, myAd.isNextAd());
                    if (onAdStateEvent != null) {
                        onAdStateEvent.onEventAdState(myAd);
                    }
                    Log.d("TAG", "The user earned the reward.");
                }
            });

        }else{

            // Unlike the callbacks above, this call assumes the listener is non-null.
            myAd.setEvent(null, Not_Instanceof, myAd.isNextAd());
            onAdStateEvent.onEventAdState(myAd);
        }
    }

}
