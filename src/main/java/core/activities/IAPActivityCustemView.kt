/*
 * Base activity for buying a single in-app product. Subclasses supply the product id, the screen
 * to open after a purchase and how to show the price. onCreate shows a progress dialog, builds an
 * IapConnector for that one product and registers the shared listener. The first price update
 * closes the dialog and either hands the price to updatePrice or ends the screen. A purchase or
 * restore stores true in MyCache under the product's sku, a purchase also opens classMain, and
 * onDestroy removes the listener again.
 */
package core.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.limerse.iap.DataWrappers
import com.limerse.iap.IapConnector
import com.limerse.iap.PurchaseServiceListener
import core.app.AdApp
import core.utils.MyCache
import core.utils.MyConnection
import java.util.Arrays

abstract class IAPActivityCustemView : AppCompatActivity() {
    protected abstract val classMain: Class<*>
    protected abstract val productID: String
    private lateinit var dialog: ProgressDialog
    private lateinit var mIapConnector: IapConnector
    private lateinit var AdApp: AdApp
    private var isInitPurchase = false
    /**
     * Relies on mIapConnector being set, so it must only be called after onCreate. It buys the id
     * passed in, not the productID property.
     */
    fun callPrice(productID: String){
        mIapConnector.purchase(this, productID)
    }
    abstract fun updatePrice(price: String?)

    override fun onDestroy() {
        dismissProgressDialog()
        mIapConnector!!.removePurchaseListener(mPurchaseServiceListener)
        super.onDestroy()
    }

    private fun dismissProgressDialog() {
        try {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (ignored: Exception) {
            // Failures while dismissing are ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdApp = application as AdApp
        // finish() does not return from onCreate, so the setup below still runs, and onDestroy
        // then finds dialog and mIapConnector initialized.
        if (!MyConnection.isOnline(this)) {
            Toast.makeText(this, "You're not connect to Internet!", Toast.LENGTH_SHORT).show()
            finish()
        }
        dialog = ProgressDialog(this)
        dialog!!.setMessage("Loading data, please wait.")
        mIapConnector = IapConnector(
            this,
            Arrays.asList(productID),
            Arrays.asList(),
            Arrays.asList(),
        )
        mIapConnector.addPurchaseListener(mPurchaseServiceListener)
        dialog!!.show()
    }


    private val mPurchaseServiceListener: PurchaseServiceListener = object : PurchaseServiceListener {
        override fun onPricesUpdated(map: Map<String, String>) {
            // Only the first price update acts; any later updates are ignored once the flag is
            // set.
            if (!isInitPurchase) {
                isInitPurchase = true
                dismissProgressDialog()
                // For example, with productID "pro" and a map of {"basic" to "$1"}, setFail runs
                // and the screen closes.
                if (map.containsKey(productID)) {
                    updatePrice(map[productID])
                } else {
                    setFail()
                }
            }
        }

        override fun onProductRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
            // A restore only records the sku as owned and stays on this screen.
            MyCache.putBooleanValueByName(this@IAPActivityCustemView, purchaseInfo.sku, true)
        }

        override fun onProductPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
            MyCache.putBooleanValueByName(this@IAPActivityCustemView, purchaseInfo.sku, true)
            purchasedToGoMain()
        }

    }


    private fun purchasedToGoMain() {
        Toast.makeText(
            this,
            "You have upgraded to the version without ads!",
            Toast.LENGTH_SHORT
        ).show()
        val intent = Intent(this, classMain)
        // Together with finish(), this clears the stack above classMain, so back navigation no
        // longer returns to the purchase screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun setFail() {
        Toast.makeText(this, "Some Error. Try Later!", Toast.LENGTH_SHORT).show()
        finish()
    }

}
