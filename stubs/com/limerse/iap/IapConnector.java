/* Stand-in for the limerse IAP billing library (not served by any registry): a store that answers unpaid. */
package com.limerse.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers store calls from the static prices and ownedSkus maps instead of a billing service. Each
 * added listener, if still registered when the main looper runs the post, gets its keys' prices
 * and a restore for each owned key. Purchasing an unpriced sku gives no callback.
 */
public class IapConnector {

    /** The store's prices by sku. Filled only by tests; empty by default. */
    public static final Map<String, String> prices = new HashMap<>();
    /** The skus the user owns. Filled only by tests; empty by default. */
    public static final Set<String> ownedSkus = new HashSet<>();

    private final List<String> keys = new ArrayList<>();
    private final List<PurchaseServiceListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys) {
        keys.addAll(nonConsumableKeys);
        keys.addAll(consumableKeys);
        keys.addAll(subscriptionKeys);
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        listeners.add(listener);
        handler.post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            Map<String, String> keyPrices = new HashMap<>();
            for (String key : keys) {
                if (prices.containsKey(key)) {
                    keyPrices.put(key, prices.get(key));
                }
            }
            listener.onPricesUpdated(keyPrices);
            for (String key : keys) {
                if (ownedSkus.contains(key)) {
                    listener.onProductRestored(new DataWrappers.PurchaseInfo(key));
                }
            }
        });
    }

    public void removePurchaseListener(PurchaseServiceListener listener) {
        listeners.remove(listener);
    }

    public void purchase(Activity activity, String sku) {
        if (!prices.containsKey(sku)) {
            return;
        }
        handler.post(() -> {
            for (PurchaseServiceListener listener : new ArrayList<>(listeners)) {
                listener.onProductPurchased(new DataWrappers.PurchaseInfo(sku));
            }
        });
    }
}
