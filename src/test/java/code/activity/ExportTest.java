/*
 * Tests saving a slideshow and what follows it: the quality sheet, the rewarded-ad or VIP gate for
 * higher qualities, the file written to FileSlideShow.DIR_RELEASE, the My videos gallery, the
 * preview player, the save-done notification and sharing through the file provider. Each export
 * opens an editor with EditorActivityTest's helpers, picks a quality in the save sheet and reads
 * back the output file, whose text holds the size and photo list. The release folder, Dexter's
 * instance, the ad fill flag and the shared slideshow are reset around every test because they are
 * statics.
 */
package code.activity;

import static code.AppHost.app;
import static code.activity.EditorActivityTest.answer;
import static code.activity.EditorActivityTest.photos;
import static code.activity.EditorActivityTest.setVip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import code.AppHost;
import code.ads.ExportToPreviewInter;
import code.ads.MyDesignBackToHomeInter;
import code.ads.SlideIAP;
import code.obj.FileSlideShow;

import com.app.slideshow.R;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.DexterActivity;
import com.sollalor.pdf.scanner.utils.ContextKt;

import core.app.AdApp;
import core.utils.MyCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Export, the save-done notification, My videos, the preview and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Authority of the app's file provider, built from the package name as the share Uris are
     * expected to use.
     */
    private static final String PROVIDER = app().getPackageName() + ".provider";

    /**
     * Borrows EditorActivityTest's reset of Dexter's static request.
     */
    @Before
    public void releaseDir() throws ReflectiveOperationException {
        new EditorActivityTest().freshDexter();
        // DIR_RELEASE is static and Robolectric gives each test its own storage: as a new process would
        FileSlideShow.DIR_RELEASE = new File(Environment.getExternalStorageDirectory(), "Movies/SlideShowMaker").getPath();
    }

    /**
     * Turning fill off again means later tests see unfilled ad requests unless they turn it on.
     */
    @After
    public void reset() {
        MobileAds.fillForTests = false;
        HomeActivity.fileSlideShow = null;
        AdApp.INTER_IS_SHOWING = false;
    }

    /** Picks a quality in the editor's save sheet and exports. */
    static Dialog export(EditorActivity editor, int quality) {
        editor.findViewById(R.id.tv_save).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(R.id.rb_480, ((RadioGroup) sheet.findViewById(R.id.radio_save_export)).getCheckedRadioButtonId());
        sheet.findViewById(quality).performClick();
        sheet.findViewById(R.id.imv_save_btn_export).performClick();
        AppHost.idle();
        return sheet;
    }

    /**
     * The export here writes text, so the whole output file is read as a string to check its size
     * header and photo list.
     */
    static String released() throws IOException {
        return new String(Files.readAllBytes(new File(HomeActivity.fileSlideShow.getPath_release()).toPath()));
    }

    /**
     * Creates any subfolders in the path, e.g. old/old.mp4, and writes a short text body.
     */
    static File video(String path) throws IOException {
        File file = new File(FileSlideShow.DIR_RELEASE, path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("video");
        }
        return file;
    }

    @Test
    public void export480_writesAVideoThatMyVideosListsAndThePreviewOpens() throws IOException {
        // An older video in a subfolder and a non-video file let the gallery check show subfolders
        // are searched and notes.txt is left out, giving two items with the old one first.
        File old = video("old/old.mp4");
        video("notes.txt");
        List<Uri> photos = photos("a", "b");
        EditorActivity editor = EditorActivityTest.editor(photos).get();
        export(editor, R.id.rb_480);
        String path = HomeActivity.fileSlideShow.getPath_release();
        assertEquals(FileSlideShow.DIR_RELEASE, new File(path).getParent());
        assertTrue(path.endsWith(".mp4"));
        // A 480 export is written as 480x854.
        assertTrue(released().startsWith("placeholder movie 480x854"));
        assertTrue(released().contains("photos=" + EditorActivityTest.paths(photos)));
        assertTrue(AppHost.next() instanceof ExportToPreviewInter);
        SlidePreviewActivity preview = AppHost.next();
        assertEquals(path, shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoPath());

        AppHost.startProviders();
        AppHost.start(HomeActivity.class).findViewById(R.id.home_ic_my_video).performClick();
        // Granting after the click but before the next activity lets Dexter's step go straight on
        // to My videos.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(AppHost.next() instanceof DexterActivity);
        MyDesignActivity myVideos = AppHost.next();
        GridView gallery = myVideos.findViewById(R.id.gallery);
        assertEquals(View.GONE, myVideos.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(old, gallery.getAdapter().getItem(0));
        assertEquals(new File(path).getName(), ((TextView) gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.tv_name)).getText());
        // Position 1 is the new export, and clicking it opens the preview on that same path.
        gallery.performItemClick(null, 1, 1);
        preview = AppHost.next();
        assertEquals(path, shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoPath());
    }

    /**
     * Without fill the rewarded ad fails with a toast and nothing is saved; No opens the purchase
     * screen; with fill the reward leads to a 720x1280 file.
     */
    @Test
    public void unlock720_offersTheRewardedAdOrVipAndSavesOnlyAfterTheReward() throws IOException {
        EditorActivity editor = EditorActivityTest.editor(photos("a")).get();
        // Waits until ad ids for the rewarded unlock screen are loaded, so the unlock dialog has
        // an ad to offer.
        AppHost.waitUntil(() -> !editor.getAdApp().getAdManager(editor).getAdxsFromScreen("Slide_Unlock1timeExport_Reward_301022", app()).isEmpty());
        export(editor, R.id.rb_720);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("Unlock High Quality For Free", ((TextView) unlock.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.waitUntil(() -> "No ad available right now, try again later!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(HomeActivity.fileSlideShow.getPath_release());

        export(editor, R.id.rb_720);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(SlideIAP.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(HomeActivity.fileSlideShow.getPath_release());

        MobileAds.fillForTests = true;
        export(editor, R.id.rb_720);
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.waitUntil(() -> HomeActivity.fileSlideShow.getPath_release() != null);
        assertTrue(released().startsWith("placeholder movie 720x1280"));
        assertTrue(AppHost.next() instanceof ExportToPreviewInter);
    }

    /**
     * A VIP user saves 1080 without an unlock dialog, the save sheet closes itself, and the
     * scheduled save-done alarm posts a notification leading to My videos.
     */
    @Test
    public void vip1080_savesDirectlyAndTheSaveDoneAlarmPostsItsNotification() throws Exception {
        setVip(true);
        EditorActivity editor = EditorActivityTest.editor(photos("a")).get();
        editor.findViewById(R.id.tv_save).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.imv_save_close).performClick();
        assertFalse(sheet.isShowing());

        sheet = export(editor, R.id.rb_1080);
        assertFalse(sheet.isShowing());
        // No further dialog appeared after saving, so the closed sheet is still the latest one.
        assertTrue(sheet == ShadowDialog.getLatestDialog());
        assertTrue(released().startsWith("placeholder movie 1080x1920"));

        // Setting edit_done first lets the receiver post the notification; afterwards it is
        // expected to be false again.
        MyCache.putBooleanValueByName(app(), "edit_done", true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(NotifySaveDoneReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The alarm's intent carries the finished Notification, whose channel id is the package
        // name.
        assertEquals(app().getPackageName(), shadowOf(alarm.operation).getSavedIntent().<Notification>getParcelableExtra(HomeActivity.NOTIFICATION).getChannelId());
        alarm.operation.send();
        AppHost.idle();
        Notification posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Your video is ready", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to watch and share your new slideshow.", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MyDesignActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(MyCache.getBooleanValueByName(app(), "edit_done"));
    }

    /**
     * With no videos the empty label shows instead of the grid, and back goes home through the
     * interstitial.
     */
    @Test
    public void myVideos_emptyStateAndBackGoesHomeThroughTheInterstitial() {
        MyDesignActivity myVideos = AppHost.start(MyDesignActivity.class);
        assertEquals(View.VISIBLE, myVideos.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, myVideos.findViewById(R.id.gallery).getVisibility());
        myVideos.findViewById(R.id.ic_back).performClick();
        assertTrue(myVideos.isFinishing());
        assertTrue(AppHost.next() instanceof MyDesignBackToHomeInter);
        assertTrue(AppHost.next() instanceof HomeActivity);
    }

    /**
     * The preview reads the video path from the static slideshow, so a fresh one is set before
     * starting it.
     */
    static SlidePreviewActivity preview(File video) {
        HomeActivity.fileSlideShow = new FileSlideShow(app());
        HomeActivity.fileSlideShow.setPath_release(video.getPath());
        return AppHost.start(SlidePreviewActivity.class);
    }

    /**
     * Duration 180000 ms and position 125000 ms read as 02:05 / 03:00; the seek bar is a
     * percentage, 125000 * 100 / 180000 = 69.4, shown as 69, and dragging to 50 seeks to 90000 ms.
     */
    @Test
    public void preview_timeLabelSeekPlayPauseAndHome() throws IOException {
        SlidePreviewActivity preview = preview(video("v.mp4"));
        VideoView videoView = preview.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(videoView);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        player.setDuration(180000);
        videoView.seekTo(125000);
        player.getOnPreparedListener().onPrepared(null);
        // Idling a second runs the posted update that fills the time label and seek bar.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("02:05 / 03:00", ((TextView) preview.findViewById(R.id.tv_time_start)).getText().toString());
        SeekBar seek = preview.findViewById(R.id.sb_video);
        assertEquals(69, seek.getProgress());
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        assertEquals(90000, videoView.getCurrentPosition());

        preview.findViewById(R.id.img_pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.img_play).getVisibility());
        preview.findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, preview.findViewById(R.id.img_play).getVisibility());

        preview.findViewById(R.id.btn_preview_home).performClick();
        // Dismissing the dialog shown on Home lets the Home start go ahead, and it clears the
        // task.
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.idle();
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        preview.findViewById(R.id.imv_back).performClick();
        assertTrue(preview.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(preview);
        // Destroying the activity leaves no pending update message on its handler.
        assertFalse(preview.handler.hasMessages(0));
    }

    /**
     * Both the share button and ContextKt.startFileShareIntent send the video as a content Uri
     * from the file provider, not a file path.
     */
    @Test
    public void shareUri_previewAndStartFileShareIntentUseTheFileProvider() throws IOException {
        File video = video("v.mp4");
        SlidePreviewActivity preview = preview(video);
        preview.findViewById(R.id.btn_preview_share).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity();
        ContextKt.startFileShareIntent(preview, video.getPath());
        Intent share27 = shadowOf(app()).getNextStartedActivity();
        for (Intent intent : new Intent[]{share, share27}) {
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // the provider's "external" root (provider_paths.xml) holds the release folder
            assertEquals("content://" + PROVIDER + "/external/Movies/SlideShowMaker/v.mp4", uri.toString());
        }
    }
}
