/* Stand-in for the limerse IAP billing library (not served by any registry): store events. */
package com.limerse.iap;

import java.util.Map;

public interface PurchaseServiceListener {

    void onPricesUpdated(Map<String, String> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);
}
