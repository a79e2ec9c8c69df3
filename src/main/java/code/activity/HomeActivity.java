/*
 * Drives the home screen: it routes button taps to other screens, puts the two creation flows
 * behind a camera permission check, and schedules reminder notifications through AlarmManager.
 * onCreate runs initViews first, because every listener and the ad container are reached through
 * the binding it creates, then registers the weekly reminder. Both schedulers create the channel,
 * build a Notification that opens HomeActivity, put it and its id into a broadcast intent for a
 * receiver, and give AlarmManager a PendingIntent for it. The static fileSlideShow is shared
 * state: initViews creates it, createSlideshow fills it, and MyDesignActivity writes a path into
 * it.
 */
package code.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.databinding.DataBindingUtil;

import code.ads.InterExit;
import code.ads.SlideIAP;
import code.ads.SlideMoreApp;
import code.obj.FileSlideShow;

import com.app.slideshow.R;
import com.app.slideshow.databinding.ActivityHomeBinding;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sollalor.pdf.scanner.utils.ContextKt;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.ads.objects.TeamAdZone;
import core.app.AdApp;
import core.utils.Debug;
import core.utils.MyCache;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomeActivity extends AdActivity {
    /**
     * Extra keys under which both scheduling methods put the notification id and the built
     * Notification into the broadcast intent; anything reading those extras has to use these same
     * strings.
     */
    public static String NOTIFICATION_ID = "com.photovideomaker.slideshow.videoeditor.slideshowmaker.videomaker.musicvideo.moviemaker.photoslideshowwithmusic";
    public static String NOTIFICATION = "com.photovideomaker.slideshow.videoeditor.slideshowmaker.videomaker.musicvideo.moviemaker.photoslideshowwithmusic.notification";

    /**
     * Shared slideshow state, reached from other activities without passing it in an intent.
     * initViews replaces it on each HomeActivity creation, so it holds what the latest home screen
     * made, and it is null until a HomeActivity has been created in the current process.
     */
    public static FileSlideShow fileSlideShow;

    ActivityHomeBinding activityHomeBinding;

    Calendar now = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        now.setTime(Calendar.getInstance().getTime());
        getAdApp().initOpenAds();

        // repeat every 7 days
        scheduleAffter7DayNotification(this, 604800000L, 1231123123);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that createSlideshow raises just before opening the image picker, so it
        // reads true only from that point until the home screen is shown again.
        AdApp.INTER_IS_SHOWING = false;
        TrackingScreen(this, "HomeScreen", "HomeActivity");
    }

    /**
     * Logs a Firebase Analytics SCREEN_VIEW event with the given name and class as the screen_name
     * and screen_class parameters; it is static so the other activities can call it from their own
     * onResume.
     */
    public static void TrackingScreen(Context context, String screenName, String screenClass) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClass);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }


    /**
     * Renders the drawable into a new ARGB_8888 bitmap at its intrinsic size; setting the bounds
     * to the whole canvas makes it fill the bitmap exactly. A drawable that reports no intrinsic
     * size (-1) makes createBitmap throw, because width and height must be positive.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registers one channel whose id is the package name, the same id both notification builders
     * pass, so their notifications post to it. Below API 26 nothing happens, and registering an id
     * that already exists doesn't add a second channel, so this can run before every scheduling.
     */
    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Schedules a single notification delay milliseconds from now: the alarm fires a broadcast to
     * NotifySaveDoneReceiver carrying notificationId and the prebuilt Notification, whose tap
     * opens HomeActivity. For example, delay 5000 sets the trigger to elapsedRealtime() + 5000,
     * about five seconds later, waking the device if it is asleep.
     */
    public static void scheduleEditDoneNotification(Context context, long delay, int notificationId) {
        createNotificationChannel(context);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName()).
                setContentTitle(context.getString(R.string.title_noti)).
                setContentText(context.getString(R.string.content_title)).
                setAutoCancel(true).
                setSmallIcon(R.mipmap.ic_launcher).
                setLargeIcon(getBitmapFromDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()))).
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Intent notificationIntent = new Intent(context, HomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notificationId, notificationIntent,
                PendingIntent.FLAG_MUTABLE);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();

        Intent notificationIntent2 = new Intent(context, NotifySaveDoneReceiver.class);
        notificationIntent2.putExtra(HomeActivity.NOTIFICATION_ID, notificationId);
        notificationIntent2.putExtra(HomeActivity.NOTIFICATION, notification);

        // notificationId doubles as the request code, so different ids give distinct
        // PendingIntents. Extras don't count when PendingIntents are matched and no update flag is
        // passed, so a repeat call with the same id gets back the existing one with its first
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent2, PendingIntent.FLAG_MUTABLE);
        Debug.elog("init notify save done", SystemClock.elapsedRealtime() + delay);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //if you want to send a timed notification and still make it fire even if the device is asleep, you need to use the ELAPSED_REALTIME_WAKEUP flag. You only specify an alarm type if the alarm should wake the device from sleeping or reboot.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
    }

    /**
     * Registers a repeating alarm that broadcasts to NotifyAffter7DayReceiver, but only while the
     * cached flag is_create_7_day_noti is false. The flag is written before the alarm is set, so
     * once it is stored, later calls return at the guard. delay serves both as the first offset
     * and as the interval.
     */
    public static void scheduleAffter7DayNotification(Context context, long delay, int notificationId) {

        if (MyCache.getBooleanValueByName(context, "is_create_7_day_noti")) {
            Debug.elog("đã init notìy 7 day");
            return;
        }
        MyCache.putBooleanValueByName(context, "is_create_7_day_noti", true);
        createNotificationChannel(context);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName()).
                setContentTitle(context.getString(R.string.title_noti)).
                setContentText(context.getString(R.string.content_title)).
                setAutoCancel(true).
                setSmallIcon(R.mipmap.ic_launcher).
                setLargeIcon(getBitmapFromDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()))).
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Intent notificationIntent = new Intent(context, HomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notificationId, notificationIntent,
                PendingIntent.FLAG_MUTABLE);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();

        // Same notification and content intent as scheduleEditDoneNotification; only the receiver
        // this broadcast targets differs.
        Intent notificationIntent2 = new Intent(context, NotifyAffter7DayReceiver.class);
        notificationIntent2.putExtra(HomeActivity.NOTIFICATION_ID, notificationId);
        notificationIntent2.putExtra(HomeActivity.NOTIFICATION, notification);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent2, PendingIntent.FLAG_MUTABLE);
        Debug.elog("init notify 7 day ne", SystemClock.elapsedRealtime() + delay);
        // From onCreate, delay is 604800000 ms = 7 × 24 × 60 × 60 × 1000, so the first alarm fires
        // a week after scheduling and then every week, counted on the elapsed-since-boot clock
        // that ELAPSED_REALTIME_WAKEUP uses.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //if you want to send a timed notification and still make it fire even if the device is asleep, you need to use the ELAPSED_REALTIME_WAKEUP flag. You only specify an alarm type if the alarm should wake the device from sleeping or reboot.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, delay, pendingIntent);
    }


    /**
     * Besides wiring every button, it creates a new shared fileSlideShow, starts the animated GIF
     * on the purchase button with Glide, and ends by loading the home ad into llHomeNativeAd.
     */
    private void initViews() {
        activityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        fileSlideShow = new FileSlideShow(this);

        Glide.with(this)
                .asGif()
                .load(R.drawable.ic_iap_animation)
                .into(activityHomeBinding.homeIcIap);


        activityHomeBinding.homeIcAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, AboutActivity.class));
            }
        });

        activityHomeBinding.homeIcIap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SlideIAP.class));
            }
        });

        activityHomeBinding.homeIcMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SlideMoreApp.class));
            }
        });

        // Opens MyDesignActivity only after two gates pass: Dexter must report the camera
        // permission granted, then ContextKt.Request_Permistion must invoke its callback. If the
        // camera permission is denied, nothing happens.
        activityHomeBinding.homeIcMyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withContext(HomeActivity.this)
                        .withPermissions(Manifest.permission.CAMERA)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    ContextKt.Request_Permistion(HomeActivity.this, HomeActivity.this, new Function1<Object, Unit>() {
                                        @Override
                                        public Unit invoke(Object o) {
                                            startActivity(new Intent(HomeActivity.this, MyDesignActivity.class));
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                Debug.elog("onPermissionRationaleShouldBeShown");
                                // Lets the system permission dialog go on without any custom
                                // rationale; Dexter waits for this token to be continued or
                                // cancelled before the request proceeds.
                                token.continuePermissionRequest();

                            }

                        }).check();


            }
        });


        activityHomeBinding.homeIcSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
            }
        });

        // Starting a slideshow needs three gates in order: camera permission from Dexter, then the
        // Request_Permistion callback, then CheckAppPermistionGranted reporting true. Only then
        // does createSlideshow run, and a denial at the first gate is just logged.
        activityHomeBinding.homeIcSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withContext(HomeActivity.this)
                        .withPermissions(Manifest.permission.CAMERA)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                Debug.elog("onPermissionsChecked");
                                if (report.areAllPermissionsGranted()) {

                                    ContextKt.Request_Permistion(HomeActivity.this, HomeActivity.this, new Function1<Object, Unit>() {
                                        @Override
                                        public Unit invoke(Object o) {
                                            ContextKt.CheckAppPermistionGranted(HomeActivity.this, new Function1<Boolean, Unit>() {
                                                @Override
                                                public Unit invoke(Boolean aBoolean) {
                                                    Debug.elog("chua duoc CheckAppPermistionGranted quyen.....................", aBoolean);

                                                    if (aBoolean)
                                                        createSlideshow();

                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    });

                                } else {
                                    Debug.elog("chua duoc cap quyen.....................");
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                Debug.elog("onPermissionRationaleShouldBeShown");
                                token.continuePermissionRequest();

                            }

                        }).check();


            }
        });


        // The ad state callback is empty, so load results change nothing on this screen.
        getAdApp().getAdManager(this).loadAndShowAdToView("Slide_Home_Banner300x250_301022", activityHomeBinding.llHomeNativeAd, new TeamAdZone(this), new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd state) {
            }
        });

    }


    /**
     * Opens the multi-image picker and turns the chosen images into a slideshow. The limit is
     * 10000 photos when a cached boolean is true and 12 otherwise, with the upgrade message shown
     * for going past it; the name of that boolean is itself read from the manifest metadata key
     * com.module.REMOVE_AD, and it defaults to false. The picked URIs go to
     * fileSlideShow.addSlide, and only when its ChooseDone callback fires is EditorActivity
     * started, with no extras; the slide data stays in the static fileSlideShow.
     */
    private void createSlideshow() {
        // Raised before the picker opens; onResume lowers it when this screen returns.
        AdApp.INTER_IS_SHOWING = true;
        TedImagePicker.with(this)
                .max(MyCache.getBooleanValueByName(HomeActivity.this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), false) ? 10000 : 12, "You need to upgrade to VIP version to be able to use unlimited photos!")
                .startMultiImage(new OnMultiSelectedListener() {
                    @Override
                    public void onSelected(List<? extends Uri> list) {
                        fileSlideShow.addSlide(list, new FileSlideShow.ChooseDone() {
                            @Override
                            public void OnDone(ArrayList<String> list) {

                                startActivity(new Intent(HomeActivity.this, EditorActivity.class));
                            }
                        });
                    }
                });

    }


    @Override
    public void onBackPressed() {
        // Back doesn't call super, so this screen is not finished; InterExit is started on top of
        // it instead.
        startActivity(new Intent(this, InterExit.class));
    }

}
