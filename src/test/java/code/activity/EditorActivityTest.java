/*
 * Drives the slideshow flow on Robolectric from Home's slideshow button through the permission
 * requests and image picker into the editor, then exercises the editor's preview, filter and
 * transition panels, music pick, slide manager sheet and activity, Back handling and the picker's
 * photo limits. Static helpers write photo files, start an editor over a FileSlideShow held in
 * HomeActivity.fileSlideShow, answer dialogs and walk the picker's activity chain; ExportTest
 * reuses several of them. Tests share state through statics, so freshDexter clears Dexter's
 * pending request before each test and reset clears the slideshow and interstitial flag after it.
 */
package code.activity;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import code.AppHost;
import code.ads.EdittorDiscardToHomeInter;
import code.obj.FileSlideShow;
import code.view.helper.ItemTouchHelperAdapter;
import code.view.helper.SimpleItemTouchHelperCallback;

import com.app.slideshow.R;
import com.hw.photomovie.MovieFilter;
import com.karumi.dexter.Dexter;
import com.hw.photomovie.MovieTransition;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.render.GLTextureView;

import core.app.AdApp;
import core.utils.MyCache;

import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Create a slideshow from Home and edit it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    /** Dexter keeps its one pending request in a static that Robolectric keeps between tests: start without one. */
    @Before
    public void freshDexter() throws ReflectiveOperationException {
        // Reflection reaches the private static field; setting it to null drops any request a
        // previous test left pending.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Both statics outlive a test, so a leftover slideshow or a stuck showing flag would change
     * how the next test's screens behave.
     */
    @After
    public void reset() {
        HomeActivity.fileSlideShow = null;
        AdApp.INTER_IS_SHOWING = false;
    }

    /** Image files the test writes, as the picker would hand them over. */
    static List<Uri> photos(String... names) {
        // Each name becomes a .jpg in the files dir holding the name as text, e.g. photos("a",
        // "b") gives a.jpg and b.jpg in that order.
        List<Uri> uris = new ArrayList<>();
        for (String name : names) {
            File file = new File(app().getFilesDir(), name + ".jpg");
            try (FileWriter out = new FileWriter(file)) {
                out.write(name);
            } catch (IOException e) {
                // A write failure ends the test at once as an unchecked exception rather than
                // yielding a missing photo.
                throw new RuntimeException(e);
            }
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    /**
     * File Uris map to plain paths, the form the slideshow's path list and the movie's photo list
     * are compared in.
     */
    static ArrayList<String> paths(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) paths.add(uri.getPath());
        return paths;
    }

    /**
     * The flag is stored under whatever name MyCache.getStringMetadata returns for
     * com.module.REMOVE_AD; photoLimits_twelveInAllUnlessVip shows it switching the picker's
     * limit.
     */
    static void setVip(boolean vip) {
        MyCache.putBooleanValueByName(app(), MyCache.getStringMetadata(app(), "com.module.REMOVE_AD"), vip);
    }

    /**
     * Follows the picker's own activities (permission check, result proxy) up to the picker, answers it
     * with these Uris through the proxy, and returns the picker's photo limit.
     */
    static int pick(List<Uri> uris) {
        // Granting these up front lets the picker's permission step pass without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Activity proxy = null;
        Intent next;
        // Every started intent that is not the picker is launched for real and the last one kept
        // as proxy, since that activity started the picker for a result; at least one must come
        // before the picker, or proxy stays null.
        while (!(next = nextIntent()).getComponent().getClassName().equals(TedImagePickerActivity.class.getName())) {
            proxy = AppHost.start(next);
        }
        // The picker itself is never launched: its intent is answered on the proxy with the
        // selected Uris under EXTRA_SELECTED_URI_LIST, then idling lets the result flow on.
        shadowOf(proxy).receiveResult(next, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", new ArrayList<>(uris)));
        AppHost.idle();
        // The builder travels in the picker intent, and its max count is read through the name
        // Kotlin gives an internal property's getter.
        TedImagePickerBaseBuilder<?> builder = next.getParcelableExtra("EXTRA_BUILDER");
        return builder.getMaxCount$tedimagepicker_release();
    }

    /**
     * The one-element array lets the lambda store the intent it polls for; each call consumes one
     * recorded activity start.
     */
    static Intent nextIntent() {
        Intent[] intent = new Intent[1];
        AppHost.waitUntil(() -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** A real EditorActivity over a FileSlideShow of the given photos. */
    static ActivityController<EditorActivity> editor(List<Uri> photos) {
        // The static slideshow is filled before the activity is built, so the editor created next
        // finds these photos; the addSlide callback is ignored.
        HomeActivity.fileSlideShow = new FileSlideShow(app());
        HomeActivity.fileSlideShow.addSlide(paths(photos), list -> { });
        // setup() takes the activity through create, start and resume, and idling then runs what
        // those steps posted.
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
        AppHost.idle();
        return controller;
    }

    static PhotoMovie movie(Activity editor) {
        return ((GLTextureView) editor.findViewById(R.id.gl_texture)).getPlayer().getMovie();
    }

    /**
     * Rows only exist as child views after layout; each row is a TextView matched on its whole
     * text, and a name not among the laid-out rows fails the test.
     */
    static void clickRow(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * The latest dialog must be an AlertDialog; idling runs what the button's handler posts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.idle();
    }

    /**
     * checkActivities(true) makes Robolectric fail on any started activity that the manifest does
     * not declare; a non-VIP first pick with no slides yet has a limit of 12.
     */
    @Test
    public void homeButtonPermissionsPickerThenEditor() {
        shadowOf(app()).checkActivities(true);
        AppHost.startProviders();
        HomeActivity home = AppHost.start(HomeActivity.class);
        home.findViewById(R.id.home_ic_slide_show).performClick();
        List<Uri> uris = photos("a", "b", "c");
        assertEquals(12, pick(uris));
        assertEquals(paths(uris), HomeActivity.fileSlideShow.getPathFileCaches());
        Activity editor = AppHost.next();
        assertTrue(editor instanceof EditorActivity);
        assertEquals(paths(uris), movie(editor).getPhotos());
    }

    /** Answers the request that Dexter's activity, the next one started, makes. */
    static void answerDexter(int result) {
        // The activity started next is Dexter's; its last permission request is answered, and a
        // grant is also recorded in the shadow app so later permission checks see it.
        Activity dexter = AppHost.next();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app()).grantPermissions(request.requestedPermissions);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        AppHost.idle();
    }

    /**
     * With the rationale flag on, a denial shows a dialog whose positive button asks again; with
     * it off, a denial shows nothing.
     */
    @Test
    public void aStorageDenialAsksAgainUntilItIsForGood() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        AppHost.start(HomeActivity.class).findViewById(R.id.home_ic_slide_show).performClick();
        answerDexter(PackageManager.PERMISSION_GRANTED);
        answerDexter(PackageManager.PERMISSION_DENIED);
        // This positive answer triggers the next Dexter request answered below.
        answer(DialogInterface.BUTTON_POSITIVE);
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // Clearing the recorded dialogs means the null check sees only dialogs raised after the
        // last denial.
        ShadowDialog.reset();
        answerDexter(PackageManager.PERMISSION_DENIED);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Pausing the activity stops playback, resuming starts it again, and destroying releases the
     * player so the view holds none.
     */
    @Test
    public void previewPlaysThePhotosPausesResumesAndReleases() {
        List<Uri> uris = photos("a", "b");
        ActivityController<EditorActivity> controller = editor(uris);
        GLTextureView view = controller.get().findViewById(R.id.gl_texture);
        assertEquals(paths(uris), view.getPlayer().getMovie().getPhotos());
        assertTrue(view.getPlayer().isPlaying());
        controller.pause();
        assertTrue(!view.getPlayer().isPlaying());
        controller.resume();
        assertTrue(view.getPlayer().isPlaying());
        controller.pause().stop().destroy();
        assertNull(view.getPlayer());
    }

    /**
     * Opening the filter panel hides the bottom bar; a touch above the panel closes it and brings
     * the bar back.
     */
    @Test
    public void filterPanelAppliesThePickedFilterAndClosesOnATouchAbove() {
        EditorActivity editor = editor(photos("a", "b")).get();
        editor.findViewById(R.id.movie_bottom_filter).performClick();
        View panel = (View) editor.findViewById(R.id.movie_filter_list).getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.movie_bottom_layout).getVisibility());
        clickRow(panel.findViewById(R.id.movie_filter_list), "Sepia");
        assertEquals(MovieFilter.SEPIA, movie(editor).getFilter());

        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this is
        // a press at x 10, y 0.
        long now = SystemClock.uptimeMillis(); // a touch at the top of the screen, above the panel
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.movie_bottom_layout).getVisibility());
        editor.findViewById(R.id.movie_bottom_filter).performClick();
        // Reopening shows the same panel view, not a rebuilt one.
        assertSame(panel, editor.findViewById(R.id.movie_filter_list).getParent());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /**
     * Picking a transition replaces the PhotoMovie with a new one that keeps the same photo paths.
     */
    @Test
    public void transitionPanelRebuildsTheMovieWithThePickedTransition() {
        List<Uri> uris = photos("a", "b");
        EditorActivity editor = editor(uris).get();
        PhotoMovie before = movie(editor);
        editor.findViewById(R.id.movie_bottom_transfer).performClick();
        View panel = (View) editor.findViewById(R.id.movie_transfer_list).getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        clickRow(panel.findViewById(R.id.movie_transfer_list), "Rotate");
        assertNotSame(before, movie(editor));
        assertEquals(MovieTransition.ROTATE, movie(editor).getTransition());
        assertEquals(paths(uris), movie(editor).getPhotos());
    }

    /**
     * The music button fires a GET_CONTENT request for audio, and the returned Uri becomes the
     * player's music; the media Uri here is arbitrary.
     */
    @Test
    public void musicPickerResultSetsTheMovieMusic() {
        EditorActivity editor = editor(photos("a")).get();
        editor.findViewById(R.id.movie_bottom_music).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("audio/*", picker.getType());
        Uri song = Uri.parse("content://media/external/audio/media/7");
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(song));
        assertEquals(song, ((GLTextureView) editor.findViewById(R.id.gl_texture)).getPlayer().getMusic());
    }

    /** Opens the editor's slide manager sheet and returns its list, laid out. */
    static RecyclerView openManager(EditorActivity editor) {
        // Idling lets the sheet dialog show before its list is looked up.
        editor.findViewById(R.id.movie_bottom_slide_manager).performClick();
        AppHost.idle();
        return sheetList();
    }

    /** The open slide manager sheet's list, laid out. */
    static RecyclerView sheetList() {
        // The list lives in the latest dialog, the slide manager sheet, and is laid out so its
        // rows have views.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_mamager_silde);
        layout(list);
        return list;
    }

    /**
     * Exact 2000 by 200 measure and layout give the RecyclerView room to bind rows without a
     * window.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2000, 200);
    }

    /**
     * Joins each row's number text, e.g. three rows give "123".
     */
    static String numbers(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_stt)).getText());
        return out.toString();
    }

    /** Drags the first row to the end, one row at a time, removes the new first row, and closes the sheet. */
    static void dragRemoveAndClose(RecyclerView list) {
        // Two moves carry the first row to the end, a,b,c becoming b,a,c then b,c,a; removing the
        // new first row leaves c,a, and dismissing the sheet raises the apply question.
        SimpleItemTouchHelperCallback drag = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        // Holders are fetched by position before each move, so the second move picks up the row
        // the first one placed at position 1.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_x_remove_iten_slide).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.idle();
    }

    /**
     * A No answer leaves the slideshow as a,b,c; a Yes applies c,a to both the slideshow and the
     * movie.
     */
    @Test
    public void slideManagerReordersRemovesAndYesAppliesNoKeeps() {
        List<Uri> uris = photos("a", "b", "c");
        EditorActivity editor = editor(uris).get();
        RecyclerView list = openManager(editor);
        assertEquals("123", numbers(list));
        dragRemoveAndClose(list);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(paths(uris), HomeActivity.fileSlideShow.getPathFileCaches());

        dragRemoveAndClose(openManager(editor));
        answer(DialogInterface.BUTTON_POSITIVE);
        List<String> expected = Arrays.asList(uris.get(2).getPath(), uris.get(0).getPath());
        assertEquals(expected, HomeActivity.fileSlideShow.getPathFileCaches());
        assertEquals(expected, movie(editor).getPhotos());
    }

    /**
     * Declining the Back question keeps the editor open; accepting finishes it and passes through
     * the discard interstitial to Home.
     */
    @Test
    public void backAsksThenDiscardGoesHomeThroughTheInterstitial() {
        EditorActivity editor = editor(photos("a")).get();
        editor.findViewById(R.id.imv_editor_back).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!editor.isFinishing());
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertTrue(AppHost.next() instanceof EdittorDiscardToHomeInter);
        assertTrue(AppHost.next() instanceof HomeActivity);
    }

    /**
     * The request code is arbitrary; removing row 1 and confirming leaves a,c with RESULT_OK, and
     * the editor's movie updates only once that result is delivered to it.
     */
    @Test
    public void slideManagerActivityYesAppliesAndReturnsOkCancelReturnsCanceled() {
        List<Uri> uris = photos("a", "b", "c");
        EditorActivity editor = editor(uris).get();
        Intent request = new Intent(editor, SlideManagerActivity.class);
        editor.startActivityForResult(request, 1231);
        SlideManagerActivity manager = AppHost.next();
        sheetList().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ic_x_remove_iten_slide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imv_manager_back).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        List<String> expected = Arrays.asList(uris.get(0).getPath(), uris.get(2).getPath());
        assertEquals(expected, HomeActivity.fileSlideShow.getPathFileCaches());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(expected, movie(editor).getPhotos());

        // Started without a result request, cancelling gives RESULT_CANCELED and the slideshow
        // keeps a,c.
        manager = AppHost.start(new Intent(editor, SlideManagerActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.imv_manager_back).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).getResultCode());
        assertEquals(expected, HomeActivity.fileSlideShow.getPathFileCaches());
    }

    /**
     * VIP raises the limit to 10000 both from Home and from the sheet's add button; without VIP
     * the 12 in all less the 2 slides already added leaves 10, and the third pick makes three
     * rows.
     */
    @Test
    public void photoLimits_twelveInAllUnlessVip() {
        AppHost.startProviders();
        setVip(true);
        HomeActivity home = AppHost.start(HomeActivity.class);
        home.findViewById(R.id.home_ic_slide_show).performClick();
        assertEquals(10000, pick(photos("a")));
        EditorActivity editor = AppHost.next();
        openManager(editor);
        ShadowDialog.getLatestDialog().findViewById(R.id.imv_add_slide).performClick();
        assertEquals(10000, pick(photos("b")));

        setVip(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.imv_add_slide).performClick();
        assertEquals(10, pick(photos("c")));
        assertEquals("123", numbers(sheetList()));
    }
}
