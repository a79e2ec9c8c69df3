/*
 * Presents a one-product purchase screen through the IapConnector library and records a bought or
 * restored product as a true flag in MyCache, keyed by its SKU. onCreate styles the views from the
 * subclass's abstract getters and closes early when offline. It then builds the connector for the
 * single product ID, registers the listener and shows a progress dialog. The listener's first
 * price update closes the dialog and wires the button: either to start the purchase, labelled with
 * the store price, or to an error action. A completed purchase sends the user to the subclass's
 * main class, and onDestroy dismisses the dialog and unregisters the listener.
 */
package core.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.limerse.iap.DataWrappers;
import com.limerse.iap.IapConnector;
import com.limerse.iap.PurchaseServiceListener;

import core.app.AdApp;
import core.utils.MyCache;
import core.utils.MyConnection;

import java.util.Arrays;
import java.util.Map;

import my.core.R;

public abstract class IAPActivity extends AppCompatActivity {

    TextView id_iap_title, purchaseButton, id_iap_des;
    ImageView imv_logo_iap;
    ImageView imv_ic_close;
    private AdApp adApp;
    private IapConnector mIapConnector;
    private ProgressDialog dialog;
    /**
     * This guards onPricesUpdated so that only the first price report sets up the button; later
     * reports change nothing.
     */
    private boolean isInitPurchase;

    private PurchaseServiceListener mPurchaseServiceListener = new PurchaseServiceListener() {
        @Override
        public void onPricesUpdated(Map<String, String> iapKeyPrices) {
            if (!isInitPurchase) {
                isInitPurchase = true;
                dismissProgressDialog();
                // An empty map, or one without this product's ID, leaves the button in the failure
                // mode set by setFail.
                if (iapKeyPrices.containsKey(getProductID())) {
                    id_iap_title.setText(getProductTitle());
                    id_iap_des.setText(getDescription());
                    purchaseButton.setText(iapKeyPrices.get(getProductID()));
                    findViewById(R.id.purchaseButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdApp.EventFirebase(IAPActivity.this, "remove_ads_click_purchase");
                            mIapConnector.purchase(IAPActivity.this, getProductID());
                        }
                    });
                } else setFail();
            }
        }

        @Override
        public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
            // MoreAppActivity reads a flag of this kind under the name held in the
            // com.module.REMOVE_AD metadata, so that entry must match the product ID for its IAP
            // icon to hide.
            MyCache.putBooleanValueByName(IAPActivity.this, purchaseInfo.getSku(), true);
            purchasedToGoMain();
        }

        @Override
        public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
            // A restore only sets the flag; unlike a purchase, the screen stays open.
            MyCache.putBooleanValueByName(IAPActivity.this, purchaseInfo.getSku(), true);

        }
    };


    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // mIapConnector is assigned on every pass through onCreate, even after the offline
        // finish(), so there is a connector here to remove the listener from.
        mIapConnector.removePurchaseListener(mPurchaseServiceListener);
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        // Exceptions are dropped so that a failing dismiss does not stop onDestroy from
        // unregistering the listener.
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdApp.EventFirebase(this, "remove_ads_open");
        setContentView(R.layout.team_layout_iap_activity);


        ImageView imv_bg = findViewById(R.id.imv_bg);

        Glide.with(this).load(getDBackground()).into(imv_bg);

        adApp = (AdApp) getApplication();
        purchaseButton = (TextView) findViewById(R.id.purchaseButton);


        purchaseButton.setTextColor(getResources().getColor(getButtonPayTextColor()));
        purchaseButton.setBackgroundResource(getButtonPayBackgroud());

        // finish() does not return, so onCreate still runs to the end: the connector is built and
        // the dialog shown even when offline, until the activity is torn down.
        if (!MyConnection.isOnline(this)) {
            Toast.makeText(this, "You're not connect to Internet!", Toast.LENGTH_SHORT).show();
            finish();
        }

        dialog = new ProgressDialog(this);
        id_iap_title = (TextView) findViewById(R.id.id_iap_title);
        id_iap_des = (TextView) findViewById(R.id.id_iap_des);
        id_iap_des.setText(getDescription());
        id_iap_title.setText(getProductTitle());
        imv_logo_iap = (ImageView) findViewById(R.id.imv_logo_iap);
        imv_ic_close = (ImageView) findViewById(R.id.ic_close);

        imv_ic_close.setImageResource(getImageResIcClose());

        id_iap_des.setTextColor(getResources().getColor(getDesTextColor()));

        imv_logo_iap.setImageResource(getImageLogoIAP());

        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdApp.EventFirebase(IAPActivity.this, "remove_ads_click_close");
                onBackPressed();
            }
        });

        dialog.setMessage("Loading data, please wait.");
        // Only the first list holds an ID, the single product; the other two lists are passed
        // empty.
        mIapConnector = new IapConnector(this,
                Arrays.asList(getProductID()),
                Arrays.asList(),
                Arrays.asList());

        mIapConnector.addPurchaseListener(mPurchaseServiceListener);
        // The dialog stays up until the first onPricesUpdated call dismisses it, or until
        // onDestroy.
        dialog.show();

    }

    protected abstract int getDesTextColor();

    protected abstract int getButtonPayTextColor();

    protected abstract int getButtonPayBackgroud();

    private void purchasedToGoMain() {
        Toast.makeText(this, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(IAPActivity.this, getClassMain());
        // If the main class is already in the task, CLEAR_TOP removes the activities above it, and
        // finish() below removes this screen in any case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setFail() {
        // The button keeps its layout text here; tapping it shows the error toast and closes the
        // screen.
        findViewById(R.id.purchaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(IAPActivity.this, "Some Error. Try Later!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    protected abstract Class<?> getClassMain();

    protected abstract int getImageResIcClose();

    protected abstract String getProductID();

    protected abstract String getProductTitle();

    protected abstract String getDescription();

    protected abstract int getImageLogoIAP();

    protected abstract int getDBackground();

}
