/*
 * Settings screen: initViews sets the layout through data binding and wires each button to a
 * screen or dialog, then onCreate loads a banner ad into llSettingsNativeAd, which needs the
 * binding initViews just created. onResume logs a screen view through HomeActivity.TrackingScreen
 * each time the screen comes to the front.
 */
package code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import code.ads.SlideIAP;
import code.ads.SlideMoreApp;

import com.app.slideshow.R;
import com.app.slideshow.databinding.ActivitySettingsBinding;

import core.activities.DialogRate;
import core.activities.TeamPolicyActivity;
import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.ads.objects.TeamAdZone;

public class SettingsActivity extends AdActivity {

    ActivitySettingsBinding activitySettingsBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();


        // The ad state callback is empty, so ad load results change nothing on this screen.
        getAdApp().getAdManager(this).loadAndShowAdToView("Slide_Setting_Banner300x250_301022", activitySettingsBinding.llSettingsNativeAd, new TeamAdZone(this), new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd state) {
            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this,"SettingsScreen","SettingsActivity");

    }

    private void initViews() {

        activitySettingsBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        activitySettingsBinding.settingsIcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back button.
                onBackPressed();
            }
        });

        activitySettingsBinding.icSettingsLeftFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback dialog is built from positional resources: six images for zero to
                // five stars in that order, then four more drawable ids and a colour id. Their
                // order must match the RateResource constructor, which takes plain ints and can't
                // catch a swap.
                DialogRate.showDialogFeedback(
                        SettingsActivity.this, new DialogRate.RateResource(
                                new int[]{
                                        R.drawable.ic_rate_0star
                                        , R.drawable.ic_rate_1star
                                        , R.drawable.ic_rate_2star
                                        , R.drawable.ic_rate_3star
                                        , R.drawable.ic_rate_4star
                                        , R.drawable.ic_rate_5star
                                },
                                R.drawable.btn_x_close_rate,
                                R.drawable.btn_x_close_feedback,
                                R.drawable.ic_re_feedback,
                                R.drawable.bg_btn_submit,
                                R.color.white
                        ), getAdApp());
            }
        });


        activitySettingsBinding.icSettingsLeftMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two buttons open SlideMoreApp: this row and the more-apps icon below.
                startActivity(new Intent(SettingsActivity.this, SlideMoreApp.class));
            }
        });
        // The top-bar icons repeat the home screen's purchase and more-apps shortcuts.
        activitySettingsBinding.homeIcIap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, SlideIAP.class));
            }
        });

        activitySettingsBinding.homeIcMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, SlideMoreApp.class));
            }
        });

        activitySettingsBinding.icSettingsLeftPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page pc.html through TeamPolicyActivity.
                TeamPolicyActivity.Open_Policy(SettingsActivity.this, "pc.html");

            }
        });

        activitySettingsBinding.icSettingsLeftRmAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove-ads row goes to the same purchase screen as the homeIcIap icon.
                startActivity(new Intent(SettingsActivity.this, SlideIAP.class));
            }
        });
    }

}
