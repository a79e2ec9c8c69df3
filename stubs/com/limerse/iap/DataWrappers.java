/* Stand-in for the limerse IAP billing library (not served by any registry): purchase data. */
package com.limerse.iap;

public class DataWrappers {

    public static class PurchaseInfo {
        private final String sku;

        public PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
