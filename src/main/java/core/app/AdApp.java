/*
 * Application base that, at startup, connects in-app billing for the remove-ads product, starts
 * the Mobile Ads SDK, and creates the AnalyticManager and AdManager. Open ads are set up later
 * through initOpenAds. That call does nothing while an interstitial is showing, once the
 * remove-ads flag is cached as true, or after its first run. Subclasses supply the open-ad screen
 * id and the Firebase tracking methods.
 */
package core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.limerse.iap.DataWrappers;
import com.limerse.iap.IapConnector;
import com.limerse.iap.PurchaseServiceListener;

import core.ads.callback.OnAdRemoteLoader;
import core.ads.objects.AdManager;
import core.ads.objects.MyAd;
import core.analytics.AnalyticManager;
import core.trackings.Data;
import core.trackings.Event;
import core.utils.Debug;
import core.utils.MyCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class AdApp extends MultiDexApplication {
    AnalyticManager analyticManager;
    AdManager adManager;
    private ArrayList<MyAd> myAds;
    /**
     * Shared flag read by initOpenAds and by AppOpenManager.onStart. While it is true, neither of
     * them starts an open ad.
     */
    public static boolean INTER_IS_SHOWING = false;
    /**
     * Screen id whose ad list AdManager returns for the open ad.
     */
    protected abstract String getIdOpenAd();



    @Override
    public void onCreate() {
        // The product id is read with MyCache.getStringMetadata under META_REMOVE_AD, and it is
        // the only entry in the first product list.
        String removeAdKey = MyCache.getStringMetadata(getApplicationContext(), AnalyticManager.META_REMOVE_AD);
        IapConnector iapConnector = new IapConnector(
                getApplicationContext(),
                Arrays.asList(
                        removeAdKey),
                Arrays.<String>asList(

                ),
                Arrays.<String>asList(

                )
        );
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(Map<String, String> iapKeyPrices) {

                if (!isInitIAP) {
                    isInitIAP = true;

                }

            }

            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {

                // Stores true under the purchased sku. initOpenAds reads the flag under the
                // remove-ads id, so buying or restoring that product turns open ads off on later
                // calls.
                MyCache.putBooleanValueByName(getApplicationContext(), purchaseInfo.getSku(), true);
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {

                MyCache.putBooleanValueByName(getApplicationContext(), purchaseInfo.getSku(), true);
            }
        });

        // Ad setup runs before super.onCreate, so the AnalyticManager, and with it the crash
        // template, already exists at that point.
        initAds();
        super.onCreate();
    }

    /**
     * Logs keyWord as a Firebase event with an empty parameter bundle.
     */
    public static void EventFirebase(Context context, String keyWord) {

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent(keyWord, bundle);
    }

    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        List<String> testDeviceIds = Arrays.asList("B72D52DE1A5B7E8B7CB669636D5115B7");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Each manager is created only if it is still null. The AnalyticManager constructor also
        // prepares the crash template that CrashRepoter uses.
        if (analyticManager == null) {
            analyticManager = new AnalyticManager(this);
        }

        if (adManager == null) {
            adManager = new AdManager(this);
        }
        // Both load callbacks are empty, so nothing here reacts to the remote ad list loading or
        // failing.
        adManager.initAds(new OnAdRemoteLoader() {
            @Override
            public void onAdxLoaded() {
            }

            @Override
            public void onAdxLoadFailed() {

            }
        });

    }

    public void initOpenAds(){
        if(INTER_IS_SHOWING) return;
        if (MyCache.getBooleanValueByName(this, MyCache.getStringMetadata(this, AnalyticManager.META_REMOVE_AD))) {
            return;
        } else {
            // INITED is set before the ad list is read, so an empty or disabled list is not
            // retried on later calls.
            if(INITED) return;
            INITED = true;
            Debug.elog("init open ads ne");
            myAds = adManager.getAdxsFromScreen(getIdOpenAd(), this);
            // Only the first entry is used, and only when it is enabled.
            if (myAds.size() > 0) {
                if (myAds.get(0).isAd_enable()) {
                    initOpenAdObject(AdApp.this, myAds.size() > 0 ? myAds.get(0).getAd_id() : "");
                }
            }
        }
    }

    public static boolean INITED=false;
    /**
     * No reference is kept here, because the new AppOpenManager registers itself for activity and
     * process lifecycle callbacks in its constructor.
     */
    public void initOpenAdObject(AdApp adApp, String id) {
        new AppOpenManager(adApp, id);
    }

    private boolean isInitIAP = false;

    public abstract void TrackingFirebase(String keyWord);

    public abstract void TrackingScreen(Context context, String screenName, String className);

    public abstract void LogFirebase(String keyWord, String value);

    public void EventLog(Event event) {


    }

    public void DataLog(Data data) {

    }

    /**
     * Set only by getAdManager, so it stays null until that method is first called.
     */
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Also records the caller as the current activity, which getCurrentActivity returns afterwards.
     */
    public AdManager getAdManager(Activity currentActivity) {
        this.currentActivity = currentActivity;
        return adManager;
    }


    /**
     * Null until onCreate has run initAds.
     */
    public AnalyticManager getAnalyticManager() {
        return analyticManager;
    }
}
