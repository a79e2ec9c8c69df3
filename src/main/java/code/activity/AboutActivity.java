/*
 * Runs the about screen. It inflates a data-bound layout and wires a back button, a feedback
 * dialog, and buttons that open the in-app purchase and more-apps screens. It then asks the app's
 * ad manager to load an ad into a container in the layout. Screen tracking is sent on each resume,
 * so every return to the screen is counted again.
 */
package code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import code.ads.SlideIAP;
import code.ads.SlideMoreApp;

import com.app.slideshow.R;
import com.app.slideshow.databinding.ActivityAboutAppBinding;

import core.activities.DialogRate;
import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.ads.objects.TeamAdZone;

public class AboutActivity extends AdActivity {
    /**
     * Set by initViews during onCreate. Every click listener and the ad request below read it, so
     * they must run after the layout is bound.
     */
    ActivityAboutAppBinding activityAboutAppBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking runs in onResume rather than onCreate, so it fires again when the user comes
        // back from the IAP or more-apps screens.
        HomeActivity.TrackingScreen(this,"AboutScreen","AboutActivity");
    }

    private void initViews() {
        // DataBindingUtil both sets the activity's content view and returns the binding, so no
        // separate setContentView call is needed.
        activityAboutAppBinding= DataBindingUtil.setContentView(this,R.layout.activity_about_app);
        activityAboutAppBinding.aboutIcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        activityAboutAppBinding.btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable array holds one image per star count from zero to five. It is
                // followed by the close, feedback-close, re-feedback and submit-background
                // drawables and a text colour, and the app ad object is passed alongside.
                DialogRate.showDialogFeedback(AboutActivity.this, new DialogRate.RateResource(
                                new int[]{
                                        R.drawable.ic_rate_0star,
                                        R.drawable.ic_rate_1star,
                                        R.drawable.ic_rate_2star,
                                        R.drawable.ic_rate_3star,
                                        R.drawable.ic_rate_4star,
                                        R.drawable.ic_rate_5star,
                                },
                                R.drawable.btn_x_close_rate,
                                R.drawable.btn_x_close_feedback,
                                R.drawable.ic_re_feedback,
                                R.drawable.bg_btn_submit,
                                R.color.white
                        ),
                        getAdApp());
            }
        });


        activityAboutAppBinding.homeIcIap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, SlideIAP.class));
            }
        });

        activityAboutAppBinding.homeIcMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, SlideMoreApp.class));
            }
        });

        // Loads an ad for the given placement id into llHomeNativeAd, using a TeamAdZone built for
        // this activity. The state callback is empty, so the load result never changes anything on
        // this screen.
        getAdApp().getAdManager(this).loadAndShowAdToView("Slide_About_Banner300x250_301022",activityAboutAppBinding.llHomeNativeAd
                ,new TeamAdZone(this), new OnAdStateEvent() {
                    @Override
                    public void onEventAdState(MyAd ad) {

                    }
                });
    }


}
