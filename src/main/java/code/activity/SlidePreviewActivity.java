/*
 * Plays back the rendered slideshow video from HomeActivity.fileSlideShow and lets the user share
 * it or return home. onCreate marks editing as done in MyCache, starts playback, loads a banner ad
 * and wires the buttons. Once the video is prepared, a self-rescheduling Handler task polls the
 * VideoView once a second and calls updateUIPlayer. That method syncs the play/pause icons, a
 * 0–100 seek bar and the time label. The duration field it stores is read by the seek bar
 * listener. Playback pauses in onPause, and the poll loop is cancelled in onDestroy.
 */
package code.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import code.ads.SlideIAP;
import code.ads.SlideMoreApp;
import code.app.MyApp;

import com.app.slideshow.R;
import com.app.slideshow.databinding.SlidePreviewActivityBinding;

import core.activities.DialogRate;
import core.ads.callback.OnAdStateEvent;
import core.ads.objects.MyAd;
import core.ads.objects.TeamAdZone;
import core.utils.MyCache;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SlidePreviewActivity extends AppCompatActivity {

    public static final String FILE_VIDEO = "FILE_VIDEO";
    private int currentPosition;
    private boolean isReverse;
    private MyApp myApp;
    SlidePreviewActivityBinding slidePreviewActivityBinding;
    /**
     * Created during activity construction, so it posts to the main thread's looper, where view
     * updates are allowed.
     */
    Handler handler = new Handler();
    /**
     * Last duration in milliseconds reported by the poll loop; the seek listener converts
     * percentages with it, so a seek before the first tick uses 0.
     */
    int duration;

    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this ,"PreviewScreen" , "SlidePreviewActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidePreviewActivityBinding = DataBindingUtil.setContentView(this, R.layout.slide_preview_activity);
        // Records in MyCache that the user has reached the preview, for code that reads the
        // "edit_done" key.
        MyCache.putBooleanValueByName(this, "edit_done", true);
        initObj();
        myApp = ((MyApp) getApplication());
        // The ad state callback is empty; the banner is simply placed into frameAdx and the result
        // is ignored.
        myApp.getAdManager(this).loadAndShowAdToView("Slide_PreviewScreen_AdaptiveBanner_301022", slidePreviewActivityBinding.frameAdx, new TeamAdZone(this),
                new OnAdStateEvent() {
                    @Override
                    public void onEventAdState(MyAd myAd) {
                    }
                });

        findViewById(R.id.home_ic_iap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SlidePreviewActivity.this, SlideIAP.class));
            }
        });
        findViewById(R.id.home_ic_more_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SlidePreviewActivity.this, SlideMoreApp.class));
            }
        });
        slidePreviewActivityBinding.imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseAction();
            }
        });
        slidePreviewActivityBinding.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAction();
            }
        });
        slidePreviewActivityBinding.imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        slidePreviewActivityBinding.btnPreviewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File videoFile = new File(HomeActivity.fileSlideShow.getPath_release());
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(SlidePreviewActivity.this,
                            "com.photovideomaker.slideshow.videoeditor.slideshowmaker.videomaker.musicvideo.moviemaker.photoslideshowwithmusic.provider", videoFile);
                } else {
                    uri = Uri.fromFile(videoFile);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The send intent is started directly, so the system picks or asks for the
                // receiving app.
                startActivity(shareIntent);
            }
        });
        slidePreviewActivityBinding.btnPreviewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drawables for zero to five stars plus the close, feedback and submit assets that
                // DialogRate shows.
                DialogRate.RateResource rateResource = new DialogRate.RateResource(new int[]{R.drawable.ic_rate_0star, R.drawable.ic_rate_1star, R.drawable.ic_rate_2star, R.drawable.ic_rate_3star, R.drawable.ic_rate_4star, R.drawable.ic_rate_5star}, R.drawable.btn_x_close_rate, R.drawable.btn_x_close_feedback, R.drawable.ic_re_feedback, R.drawable.bg_btn_submit, R.color.white);
                DialogRate.askDialogRateAndFeedback(SlidePreviewActivity.this, rateResource, new DialogRate.OnRate() {
                    @Override
                    public void onDone() {
                        Intent intent = new Intent(SlidePreviewActivity.this, HomeActivity.class);
                        // The rate dialog must finish first; then HomeActivity is started in a
                        // fresh task with the existing one cleared, so back cannot return to this
                        // preview.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }
        });

    }

    private void initObj() {
        playVideo();
    }

    public void playVideo() {
        try {
            // Any exception thrown while setting the path, listener or start, such as a missing
            // fileSlideShow, shows a toast and closes the screen.
            slidePreviewActivityBinding.videoView.setVideoPath(HomeActivity.fileSlideShow.getPath_release());
            slidePreviewActivityBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Polling starts only after preparation, when getDuration returns the real
                    // length.
                    updateSongTime();
                }
            });
            slidePreviewActivityBinding.videoView.start();
        } catch (Exception e) {
            Toast.makeText(this, "Some Error When Preview...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void updateSongTime() {
        // Runs one second later, updates the UI, then posts itself again, giving a one-second tick
        // until onDestroy removes the callbacks. An exception in a tick is only logged, and that
        // tick does not reschedule, which stops the loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    updateUIPlayer(slidePreviewActivityBinding.videoView.getCurrentPosition(), slidePreviewActivityBinding.videoView.getDuration()
                            , slidePreviewActivityBinding.videoView.isPlaying(), "", "");
                    updateSongTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }


    public void updateUIPlayer(int positionChanged, int duration, boolean isPlaying, String songDirectoryUri, String songName) {
        this.currentPosition = positionChanged;
        this.duration = duration;
        if (!isPlaying) {
            slidePreviewActivityBinding.imgPause.setVisibility(View.GONE);
            slidePreviewActivityBinding.imgPlay.setVisibility(View.VISIBLE);
        } else {
            slidePreviewActivityBinding.imgPause.setVisibility(View.VISIBLE);
            slidePreviewActivityBinding.imgPlay.setVisibility(View.GONE);
        }
        try {
            // Progress is kept as a percentage. For example, position 30000 ms of 120000 ms gives
            // 30000 * 100 / 120000 = 25.
            slidePreviewActivityBinding.sbVideo.setMax(100);
            slidePreviewActivityBinding.sbVideo.setProgress(positionChanged * 100 / duration);
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

        // Each time splits into whole minutes and leftover seconds. For example, 75000 ms gives 1
        // minute, and 75 − 60 = 15 seconds, shown as "01:15".
        slidePreviewActivityBinding.tvTimeStart.setText(String.format("%02d:%02d",

                TimeUnit.MILLISECONDS.toMinutes(positionChanged),
                TimeUnit.MILLISECONDS.toSeconds(positionChanged) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(positionChanged))
        )
                + " / " + String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        // A new listener replaces the previous one on every tick; it reads the duration field at
        // the time of the event.
        slidePreviewActivityBinding.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress set by the poll loop above also fires this
                // callback and must be ignored.
                if (fromUser) {
                    // Converts the percentage back to milliseconds. For example, 50 of a 120000 ms
                    // video seeks to 50 * 120000 / 100 = 60000.
                    slidePreviewActivityBinding.videoView.seekTo(progress * SlidePreviewActivity.this.duration / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video and shows the play icon whenever the screen loses the foreground;
        // playback does not resume by itself on return.
        pauseAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress loop reschedules itself, so it ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void playAction() {
        slidePreviewActivityBinding.imgPlay.setVisibility(View.GONE);
        slidePreviewActivityBinding.imgPause.setVisibility(View.VISIBLE);
        // The icons switch at once instead of waiting up to a second for the next poll tick.
        slidePreviewActivityBinding.videoView.start();
    }

    private void pauseAction() {
        slidePreviewActivityBinding.imgPause.setVisibility(View.GONE);
        slidePreviewActivityBinding.imgPlay.setVisibility(View.VISIBLE);
        slidePreviewActivityBinding.videoView.pause();
    }
}
