/*
 * Purchase screen on the shared IAPActivity, which asks these overrides for its class to return
 * to, product id and styling. The product id comes from MyCache.getStringMetadata under a fixed
 * key, so the purchasable item is set outside this class. The logo is 0 and the title and
 * description are empty strings. Button, text, background and close-icon resources are fixed
 * drawables and colors, and each resume records a screen view.
 */
package code.ads;

import code.activity.HomeActivity;

import com.app.slideshow.R;

import core.activities.IAPActivity;
import core.utils.MyCache;

public class SlideIAP extends IAPActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "SlideIAP", "SlideIAP");
    }

    @Override
    protected Class<?> getClassMain() {
        return HomeActivity.class;
    }

    @Override
    protected int getImageLogoIAP() {
        return 0;
    }

    @Override
    protected String getDescription() {
        return "";
    }

    @Override
    protected String getProductTitle() {
        return "";
    }

    @Override
    protected String getProductID() {
        return MyCache.getStringMetadata(SlideIAP.this, "com.module.REMOVE_AD");
    }

    @Override
    protected int getButtonPayBackgroud() {
        return R.drawable.btn_pay;
    }

    @Override
    protected int getButtonPayTextColor() {
        return R.color.trang;
    }

    @Override
    protected int getDBackground() {
        return R.drawable.bg_iap;
    }

    @Override
    protected int getDesTextColor() {
        return R.color.black;
    }

    @Override
    protected int getImageResIcClose() {
        return R.drawable.ic_close_iap;
    }
}
