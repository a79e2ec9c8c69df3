/*
 * DemoPresenter stands between the editor screen and the photomovie library. attachView must come
 * first: it fills the view's filter and transition panels and creates the MoviePlayer on the
 * view's GL surface, which every later call uses. Picks from those panels arrive at onFilterSelect
 * and onTransferSelect, which keep the choice in fields so that each movie onPhotoPick builds
 * takes the latest one. saveVideo records the current movie with the stored music, and
 * showDialogUnLock puts an unlock behind an ad. detachView releases the player and drops the view.
 */
package code;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import code.activity.HomeActivity;
import code.ads.ExportToPreviewInter;
import code.ads.SlideIAP;
import code.obj.FileSlideShow;
import code.widget.FilterItem;
import code.widget.MovieFilterView;
import code.widget.MovieTransferView;
import code.widget.TransferItem;

import com.hw.photomovie.MovieFilter;
import com.hw.photomovie.MoviePlayer;
import com.hw.photomovie.MovieRecorder;
import com.hw.photomovie.MovieTransition;
import com.hw.photomovie.PhotoMovie;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.AdManager;
import core.ads.objects.MyAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the editor's movie (photos, transition, filter, music), plays it on the view's
 * GLTextureView and exports it.
 */
public class DemoPresenter implements MovieFilterView.FilterCallback, MovieTransferView.TransferCallback {

    /**
     * Passed as the notification id on each successful export; every export uses this same value.
     */
    private static final int NOTIFY_SAVE_DONE_ID = 1231124;
    /**
     * Passed as the delay argument of that notification schedule.
     */
    private static final long NOTIFY_SAVE_DONE_DELAY = 5000;

    /**
     * Set by attachView and cleared by detachView; setMusic, saveVideo and showDialogUnLock reach
     * the activity through it.
     */
    private IDemoView mDemoView;
    /**
     * Created in attachView on the view's GL surface; plays whichever movie onPhotoPick hands it.
     */
    private MoviePlayer mMoviePlayer;
    private PhotoMovie mPhotoMovie;
    /**
     * The last picked photos, kept so a new transition can rebuild the movie from them; empty
     * until the first pick.
     */
    private List<String> mPhotos = new ArrayList<>();
    /**
     * Current choices, FADE and NONE until the user picks; each build in onPhotoPick applies both.
     */
    private MovieTransition mTransition = MovieTransition.FADE;
    private MovieFilter mFilter = MovieFilter.NONE;
    /**
     * Kept for export, because saveVideo hands the music to the recorder separately from the
     * player; null until setMusic runs.
     */
    private Uri mMusicUri;

    public void attachView(IDemoView demoView) {
        mDemoView = demoView;

        // Each row pairs the label shown in the panel with the MovieFilter it selects.
        List<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("None", MovieFilter.NONE));
        filters.add(new FilterItem("Gray", MovieFilter.GRAY));
        filters.add(new FilterItem("Sepia", MovieFilter.SEPIA));
        filters.add(new FilterItem("Warm", MovieFilter.WARM));
        filters.add(new FilterItem("Cool", MovieFilter.COOL));
        filters.add(new FilterItem("Vignette", MovieFilter.VIGNETTE));
        demoView.setFilters(filters);

        List<TransferItem> transfers = new ArrayList<>();
        transfers.add(new TransferItem("Fade", MovieTransition.FADE));
        transfers.add(new TransferItem("Slide Left", MovieTransition.SLIDE_LEFT));
        transfers.add(new TransferItem("Slide Up", MovieTransition.SLIDE_UP));
        transfers.add(new TransferItem("Zoom In", MovieTransition.ZOOM_IN));
        transfers.add(new TransferItem("Rotate", MovieTransition.ROTATE));
        demoView.setTransfers(transfers);

        // Created last; every other method uses it, so none may run before attachView.
        mMoviePlayer = new MoviePlayer(demoView.getGLView());
    }

    public void detachView() {
        mMoviePlayer.release();
        mDemoView = null;
    }

    /**
     * Builds the movie from these photos with the current transition and filter, and plays it.
     */
    public void onPhotoPick(List<String> paths) {
        // Copies the list, so later changes to the caller's list do not reach the movie;
        // onTransferSelect passes mPhotos itself and also gets a fresh copy.
        mPhotos = new ArrayList<>(paths);
        // The transition chosen so far goes in at construction; the filter is set afterwards on
        // the new movie.
        mPhotoMovie = new PhotoMovie(mPhotos, mTransition);
        mPhotoMovie.setFilter(mFilter);
        // Each build, a rebuild for a new transition included, ends in start() on the new movie.
        mMoviePlayer.setMovie(mPhotoMovie);
        mMoviePlayer.start();
    }

    public void setMusic(Uri musicUri) {
        mMusicUri = musicUri;
        // The player gets the music for playback through the attached activity, while mMusicUri
        // keeps it for export.
        mMoviePlayer.setMusic(mDemoView.getActivity(), musicUri);
    }

    public void onPause() {
        mMoviePlayer.pause();
    }

    public void onResume() {
        mMoviePlayer.resume();
    }

    @Override
    public void onFilterSelect(FilterItem item) {
        // Stored first, so a movie built later also gets this filter.
        mFilter = item.getType();
        // With no movie yet the choice is only stored; otherwise it is set on the current movie in
        // place, without a rebuild.
        if (mPhotoMovie != null) {
            mPhotoMovie.setFilter(mFilter);
        }
    }

    @Override
    public void onTransferSelect(TransferItem item) {
        // A movie's transition is fixed, so the movie is rebuilt with the new one.
        mTransition = item.getType();
        // Goes through onPhotoPick, which starts the rebuilt movie; before any pick it builds from
        // the empty list.
        onPhotoPick(mPhotos);
    }

    /**
     * Exports the current movie at width x height to a new mp4 under FileSlideShow.DIR_RELEASE,
     * then records it as the release, schedules the save-done notification and opens the preview.
     */
    public void saveVideo(int width, int height) {
        // Taken once into a final local, so the record listener uses this activity and not
        // mDemoView, which detachView may clear before recording ends.
        final AdActivity activity = mDemoView.getActivity();
        File dir = new File(FileSlideShow.DIR_RELEASE);
        // Creates any missing folders on the way to DIR_RELEASE; an existing folder is left as it
        // is.
        dir.mkdirs();
        // The current time in milliseconds gives each export a new file name.
        final String path = new File(dir, "SlideShow_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();

        MovieRecorder recorder = new MovieRecorder(mPhotoMovie, width, height);
        // Music comes from mMusicUri, which stays null if setMusic was never called.
        recorder.setMusic(mMusicUri);
        recorder.record(path, new MovieRecorder.OnRecordListener() {
            @Override
            public void onRecordFinish(boolean success) {
                // On failure only a toast is shown; the release path is left as it was and no
                // notification is scheduled.
                if (!success) {
                    Toast.makeText(activity, "Export failed, try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored in the shared FileSlideShow before the preview screen starts.
                HomeActivity.fileSlideShow.setPath_release(path);
                HomeActivity.scheduleEditDoneNotification(activity, NOTIFY_SAVE_DONE_DELAY, NOTIFY_SAVE_DONE_ID);
                activity.startActivity(new Intent(activity, ExportToPreviewInter.class));
            }
        });
    }

    /**
     * Offers a one-time unlock by a rewarded ad (the reward calls onUnlock) or the VIP screen.
     */
    public void showDialogUnLock(String title, final String adName, String quality, String message, int iconRes, final OnUnlock onUnlock) {
        // The dialog and all of its callbacks use this one activity.
        final AdActivity activity = mDemoView.getActivity();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(iconRes)
                .setPositiveButton("Watch Ad For " + quality + "p", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Loads the ad named adName into the cache; each state change comes back
                        // to the listener below.
                        final AdManager adManager = activity.getAdApp().getAdManager(activity);
                        adManager.loadAdToCache(adName, null, new OnAdStateEvent() {
                            @Override
                            public void onEventAdState(MyAd ad) {
                                switch (ad.getAdState()) {
                                    case Loaded:
                                        // Shows the cached ad with this same listener, so the
                                        // later Done state comes back to this switch.
                                        adManager.showAdCachedToView(ad, null, this);
                                        break;
                                    case Done:
                                        // onUnlock runs only on Done, never on Loaded or on an
                                        // error state.
                                        onUnlock.onUnlock();
                                        break;
                                    case Error:
                                    case Not_Instanceof:
                                        // The toast shows only when ad.isLast() is true; otherwise
                                        // these states are passed over here.
                                        if (ad.isLast()) {
                                            Toast.makeText(activity, "No ad available right now, try again later!", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("Get VIP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the purchase screen; nothing is unlocked on this path.
                        activity.startActivity(new Intent(activity, SlideIAP.class));
                    }
                })
                .show();
    }

    /**
     * Called from the ad listener once the ad reaches Done.
     */
    public interface OnUnlock {
        void onUnlock();
    }
}
