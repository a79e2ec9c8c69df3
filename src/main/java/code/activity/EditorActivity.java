/*
 * Hosts the slideshow editor. A GL texture view renders the movie that DemoPresenter builds from
 * photo paths, and a bottom bar routes music, filter, transition and slide-manager actions back
 * here through MovieBottomCallback. On create, the presenter is seeded with the paths cached in
 * HomeActivity.fileSlideShow, and later photo picks, confirmed slide-manager edits and chosen
 * music feed it again. Filter and transition panels are inflated lazily from ViewStubs and are
 * closed by a touch above them. Pause and resume are forwarded to both the presenter and the GL
 * view.
 */
package code.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.DemoPresenter;
import code.IDemoView;
import code.adaptor.SlideManagerAdapter;
import code.ads.EdittorDiscardToHomeInter;
import code.view.helper.OnStartDragListener;
import code.view.helper.SimpleItemTouchHelperCallback;
import code.widget.FilterItem;
import code.widget.MovieBottomView;
import code.widget.MovieFilterView;
import code.widget.MovieTransferView;
import code.widget.TransferItem;

import com.app.slideshow.R;
import com.app.slideshow.databinding.ActivitySlideManagerBinding;
import com.app.slideshow.databinding.DialogSaveBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hw.photomovie.render.GLTextureView;
import com.hw.photomovie.util.AppResources;

import core.ads.objects.AdActivity;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.UriUtils;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IDemoView lets the presenter reach the GL view, the activity and the filter and
 * transfer setters. MovieBottomCallback receives the bottom bar's button clicks.
 */
public class EditorActivity extends AdActivity implements IDemoView, MovieBottomView.MovieBottomCallback {

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be shown on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final int REQUEST_MUSIC = 234;
    private static final int REQ_SLIDE_MANAGER = 1231;
    /**
     * Receives the radio id last chosen in the save dialog. It starts at 1, which is not a layout
     * id, and the export button reads the radio group itself rather than this field.
     */
    int checked = 1;

    @Override
    public void onBackPressed() {
        // The on-screen back arrow also routes here, so both exits ask for confirmation. Discard
        // opens EdittorDiscardToHomeInter and then finishes this activity. Cancel has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure to get back previous screen?\n(This action will remove all edited content)")
                .setPositiveButton("Discard", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(new Intent(EditorActivity.this, EdittorDiscardToHomeInter.class));
                        finish();
                    }

                })
                .setNegativeButton("Cancel", null)
                .show();
    }


    ActivitySlideManagerBinding activitySlideManagerBinding;
    private MovieBottomView mBottomView;
    private MovieFilterView mFilterView;
    private MovieTransferView mTransferView;
    /**
     * Created with the activity, attached in onCreate and detached in onDestroy, so presenter
     * calls are tied to this activity's lifetime.
     */
    private final DemoPresenter mDemoPresenter = new DemoPresenter();
    /**
     * Filled by the presenter through setFilters. It is handed to the filter panel only when that
     * panel is first inflated, so it must be set before the first filter click.
     */
    private List<FilterItem> mFilters;
    /**
     * Filled through setTransfers and handed to the transition panel on its first inflation, just
     * as the filter list is.
     */
    private List<TransferItem> mTransfers;
    private GLTextureView mGLTextureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppResources is given this activity's resources before super.onCreate and before any
        // layout is set, so the photomovie library can resolve resources when its views are
        // created.
        AppResources.getInstance().init(getResources());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.editor_activity);

        mGLTextureView = findViewById(R.id.gl_texture);
        mBottomView = findViewById(R.id.movie_bottom_layout);
        // The view is attached before the onPhotoPick call below, so the presenter can reach the
        // GL view when it starts building the movie.
        mDemoPresenter.attachView(this);
        mBottomView.setCallback(this);

        View.OnClickListener addPhotoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                requestPhotos();
            }

        };


        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showDialogSave();


            }
        });
        findViewById(R.id.imv_editor_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        try {
            // Any exception from reading the cached paths or from the presenter is shown as a
            // toast. The editor stays open, but no photos are loaded.
            mDemoPresenter.onPhotoPick(HomeActivity.fileSlideShow.getPathFileCaches());
        } catch (Exception e) {
            Toast.makeText(EditorActivity.this, "Some Error Try Again!", Toast.LENGTH_SHORT).show();
        }


    }

    private void showDialogSave() {
        HomeActivity.TrackingScreen(this, "DialogSave", "DialogSave");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(EditorActivity.this);
        DialogSaveBinding dialogSaveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_save, null, false);
        bottomSheetDialog.setContentView(dialogSaveBinding.getRoot());

        // 480 is preselected, so export works without touching the radio group.
        dialogSaveBinding.radioSaveExport.check(R.id.rb_480);
        dialogSaveBinding.radioSaveExport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                checked = checkedId;
                Debug.elog(checked);
            }
        });


        dialogSaveBinding.imvSaveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        dialogSaveBinding.imvSaveBtnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the button is clicked, and the sheet is dismissed before
                // saving starts.
                int idCheck = dialogSaveBinding.radioSaveExport.getCheckedRadioButtonId();

                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                switch (idCheck) {
                    case R.id.rb_480:
                        mDemoPresenter.saveVideo(480, 854);
                        break;
                    case R.id.rb_720:

                        // Looks up the remove-ads flag: the preference name comes from the
                        // manifest metadata key, and the default is false. When the flag is true,
                        // 720 is saved directly without the unlock dialog.
                        if (MyCache.getBooleanValueByName(EditorActivity.this, MyCache.getStringMetadata(EditorActivity.this, "com.module.REMOVE_AD"), false)) {

                            mDemoPresenter.saveVideo(720, 1280);
                        } else {
                            // Otherwise a rewarded unlock dialog is shown. Only its onUnlock
                            // callback starts the 720 by 1280 save, so closing the dialog without
                            // unlocking exports nothing.
                            mDemoPresenter.showDialogUnLock("Unlock High Quality For Free", "Slide_Unlock1timeExport_Reward_301022", "720",
                                    "HD & Full HD Quality is a VIP Feature\n" +
                                            "Unlock 1 time by watching a rewarded video ads\n" +
                                            "Or Unlock all VIP Privileges by Get VIP Version",
                                    R.drawable.ic_lock_export, new DemoPresenter.OnUnlock() {
                                        @Override
                                        public void onUnlock() {
                                            mDemoPresenter.saveVideo(720, 1280);
                                        }
                                    });

                        }

                        break;
                    case R.id.rb_1080:
                        // Same gate as the 720 case; an unlock here starts the 1080 by 1920 save.
                        if (MyCache.getBooleanValueByName(EditorActivity.this, MyCache.getStringMetadata(EditorActivity.this, "com.module.REMOVE_AD"), false)) {

                            mDemoPresenter.saveVideo(1080, 1920);
                        } else {
                            mDemoPresenter.showDialogUnLock("Unlock High Quality For Free", "Slide_Unlock1timeExport_Reward_301022", "1080",
                                    "HD & Full HD Quality is a VIP Feature\n" +
                                            "Unlock 1 time by watching a rewarded video ads\n" +
                                            "Or Unlock all VIP Privileges by Get VIP Version",
                                    R.drawable.ic_lock_export, new DemoPresenter.OnUnlock() {
                                        @Override
                                        public void onUnlock() {
                                            mDemoPresenter.saveVideo(1080, 1920);
                                        }
                                    });

                        }

                        break;

                }
            }
        });

        bottomSheetDialog.show();

    }

    private void requestPhotos() {

        // Users with the remove-ads flag may pick up to 10000 photos; everyone else is capped at
        // 12, and the picker shows the upgrade message when the cap is reached.
        int maxPhoto = (MyCache.getBooleanValueByName(EditorActivity.this, MyCache.getStringMetadata(EditorActivity.this, "com.module.REMOVE_AD"), false)) ? 10000 : 12;

        TedImagePicker.with(EditorActivity.this).max(maxPhoto, "You need to upgrade to VIP version to be able to use unlimited photos!").startMultiImage(new OnMultiSelectedListener() {
            @Override
            public void onSelected(@NonNull List<? extends Uri> list) {
                ArrayList<String> strings = new ArrayList<>();
                // Each picked URI is turned into a file path through UriUtils, in selection order,
                // and the full list is then passed to the presenter in one call.
                for (Uri uri : list) {
                    strings.add(UriUtils.getPathFromUri(EditorActivity.this, uri));
                }
                mDemoPresenter.onPhotoPick(strings);
            }


        });


    }

    @Override
    public GLTextureView getGLView() {
        return mGLTextureView;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from calling back into this activity
        // once it is gone.
        mDemoPresenter.detachView();
    }

    @SuppressLint("IntentReset")
    @Override
    public void onMusicClick() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // ACTION_GET_CONTENT with an audio type lets any content provider return a track. The
        // result arrives in onActivityResult under REQUEST_MUSIC.
        startActivityForResult(intent, REQUEST_MUSIC);

    }

    @Override
    public void onTransferClick() {
        HomeActivity.TrackingScreen(this, "DialogTransfer", "DialogTransfer");
        // A ViewStub can be inflated only once, so the panel is cached in mTransferView and reused
        // on later clicks. It is set to GONE until show() is called.
        if (mTransferView == null) {
            ViewStub viewStub = findViewById(R.id.movie_menu_transfer_stub);
            mTransferView = (MovieTransferView) viewStub.inflate();
            mTransferView.setVisibility(View.GONE);
            mTransferView.setItemList(mTransfers);
            mTransferView.setTransferCallback(mDemoPresenter);
        }
        // The bottom bar is hidden while the panel is open; dispatchTouchEvent makes it visible
        // again when the panel closes.
        mBottomView.setVisibility(View.GONE);
        mTransferView.show();
    }


    @Override
    public void onFilterClick() {
        HomeActivity.TrackingScreen(this, "DialogFilter", "DialogFilter");

        // Same lazy, one-time inflation as the transition panel, using the filter stub and the
        // filter list.
        if (mFilterView == null) {
            ViewStub viewStub = findViewById(R.id.movie_menu_filter_stub);
            mFilterView = (MovieFilterView) viewStub.inflate();
            mFilterView.setVisibility(View.GONE);
            mFilterView.setItemList(mFilters);
            mFilterView.setFilterCallback(mDemoPresenter);
        }
        mBottomView.setVisibility(View.GONE);
        mFilterView.show();
    }


    SlideManagerAdapter slideManagerAdapter;
    ItemTouchHelper mItemTouchHelper;

    private void showManager() {
        HomeActivity.TrackingScreen(this, "DialogSlideManager", "DialogSlideManager");
        // A new binding and sheet are created on every open, replacing the previous binding in
        // this field.
        activitySlideManagerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_slide_manager, null, false);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(EditorActivity.this);
        mBottomSheetDialog.setContentView(activitySlideManagerBinding.getRoot());
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every way the sheet is closed, including swipe, back or the manager's back arrow, passes
        // through backManager, where pending edits are confirmed or dropped.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                backManager(mBottomSheetDialog);
            }
        });

        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        activitySlideManagerBinding.imvAddSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ternary binds looser than the minus. So users with the remove-ads flag get
                // 10000, while others get 12 minus the current slide count; for example, 9 slides
                // leave 3 more.
                int maxPhoto = (MyCache.getBooleanValueByName(EditorActivity.this, MyCache.getStringMetadata(EditorActivity.this, "com.module.REMOVE_AD"), false)) ? 10000 : 12 - slideManagerAdapter.getItemCount();

                TedImagePicker.with(EditorActivity.this).max(maxPhoto, "You need to upgrade to VIP version to be able to use unlimited photos!").startMultiImage(new OnMultiSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<? extends Uri> list) {
                        // New picks are appended through addSlide, and the full list is redrawn
                        // because the insert position is not reported.
                        slideManagerAdapter.addSlide(list);
                        slideManagerAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        activitySlideManagerBinding.imvManagerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        // The drag-start callback is empty; dragging is driven by the ItemTouchHelper attached
        // below.
        slideManagerAdapter = new SlideManagerAdapter(EditorActivity.this, new OnStartDragListener() {

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

            }
        });

        activitySlideManagerBinding.rcvMamagerSilde.setHasFixedSize(true);
        activitySlideManagerBinding.rcvMamagerSilde.setAdapter(slideManagerAdapter);
        // The slides are laid out horizontally, with their size fixed so the list does not
        // remeasure on each change.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        activitySlideManagerBinding.rcvMamagerSilde.setLayoutManager(mLayoutManager);
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(slideManagerAdapter);
        // SimpleItemTouchHelperCallback forwards drag and swipe gestures to the adapter, which
        // holds the reordered list until apply() is called.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(activitySlideManagerBinding.rcvMamagerSilde);


    }

    public void backManager(BottomSheetDialog mBottomSheetDialog) {
        // isChange on the adapter decides whether to confirm. Yes calls apply() and then reloads
        // the presenter from HomeActivity.fileSlideShow, passing a fresh empty list when that list
        // is empty. No closes the sheet without applying anything. Because this runs from the
        // dismiss listener, the sheet is usually already closed, and the isShowing checks avoid a
        // second dismiss.
        if (slideManagerAdapter.isChange) {

            new AlertDialog.Builder(EditorActivity.this).setMessage("Are you sure you want to make this change?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                    slideManagerAdapter.apply();

                    if (HomeActivity.fileSlideShow.getPathFileCaches().size() > 0) {
                        mDemoPresenter.onPhotoPick(HomeActivity.fileSlideShow.getPathFileCaches());
                    } else {


                        mDemoPresenter.onPhotoPick(new ArrayList<>());
                    }
                    if (mBottomSheetDialog.isShowing()) {
                        mBottomSheetDialog.dismiss();
                    }


                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    if (mBottomSheetDialog.isShowing()) {
                        mBottomSheetDialog.dismiss();
                    }
                }

            }).show();

        } else {

            if (mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
            }

        }
    }

    @Override
    public void onSlideManagerClick() {
        showManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Music is set only when the picker returns RESULT_OK; a cancelled pick leaves the current
        // track unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MUSIC) {
            Uri musicUri = data.getData();
            mDemoPresenter.setMusic(musicUri);
        }

        // Reloads the presenter from the shared slideshow cache when a slide-manager activity
        // result comes back OK, using the same empty-list handling as backManager.
        if (requestCode == REQ_SLIDE_MANAGER && resultCode == RESULT_OK) {
            if (HomeActivity.fileSlideShow.getPathFileCaches().size() > 0) {
                mDemoPresenter.onPhotoPick(HomeActivity.fileSlideShow.getPathFileCaches());
            } else {


                mDemoPresenter.onPhotoPick(new ArrayList<>());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A touch above an open panel hides it, shows the bottom bar
        // again and returns true, so that touch does not reach the views underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mFilterView != null && mFilterView.getVisibility() == View.VISIBLE
                    && !checkInArea(mFilterView, ev)) {
                mFilterView.hide();
                mBottomView.setVisibility(View.VISIBLE);
                return true;
            }

            if (mTransferView != null && mTransferView.getVisibility() == View.VISIBLE
                    && !checkInArea(mTransferView, ev)) {
                mTransferView.hide();
                mBottomView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch's screen Y with the view's top edge in window coordinates. For example,
     * with a panel top at 1200, a touch at Y 800 returns false and the panel closes, while a touch
     * at 1300 returns true and is passed on.
     */
    private boolean checkInArea(View v, MotionEvent ev) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        if (ev.getRawY() > location[1]) {
            return true;
        }
        return false;
    }

    @Override
    public AdActivity getActivity() {
        return this;
    }

    @Override
    public void setFilters(List<FilterItem> filters) {
        this.mFilters = filters;
    }

    @Override
    public void setTransfers(List<TransferItem> transferItems) {
        this.mTransfers = transferItems;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused before the GL view, so playback stops before the rendering
        // surface pauses.
        mDemoPresenter.onPause();
        mGLTextureView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "EditorScreen", "EditorActivity");
        // On resume the presenter restarts before the GL view resumes rendering, the reverse of
        // the pause order.
        mDemoPresenter.onResume();
        mGLTextureView.onResume();
    }
}
