/*
 * Lets the user manage the slides of a slideshow in a bottom sheet shown over this activity, with
 * no layout of its own. The sheet has a horizontal list backed by SlideManagerAdapter, an add
 * button that opens a multi-image picker, and drag reordering through an ItemTouchHelper. Closing
 * the sheet by the back icon or by any dismissal leads to backManager. backManager asks for
 * confirmation: "yes" applies the adapter's changes and returns RESULT_OK, and cancel returns
 * RESULT_CANCELED without applying. The activity finishes either way.
 */
package code.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.adaptor.SlideManagerAdapter;
import code.view.helper.OnStartDragListener;
import code.view.helper.SimpleItemTouchHelperCallback;

import com.app.slideshow.R;
import com.app.slideshow.databinding.ActivitySlideManagerBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import core.ads.objects.AdActivity;
import core.utils.MyCache;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SlideManagerActivity extends AdActivity {

    ActivitySlideManagerBinding activitySlideManagerBinding;
    /**
     * Assigned near the end of showManager, after the add-slide click handler is registered; that
     * handler reads it only when tapped, by which time it is set.
     */
    SlideManagerAdapter slideManagerAdapter;
    ItemTouchHelper mItemTouchHelper;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showManager();
    }
    private void showManager() {
        // Inflated without a parent because the root becomes the content of the bottom sheet
        // dialog, not of the activity window.
        activitySlideManagerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_slide_manager, null, false);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(activitySlideManagerBinding.getRoot());
        dialog.setCancelable(true);
        // Forces the sheet to the full screen width while its height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The sheet is cancelable, so a tap outside or a back press also dismisses it and reaches
        // the same confirmation as the back icon.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                backManager();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        activitySlideManagerBinding.imvAddSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker limit is 10000 when the cached boolean flag is true. Its cache key is
                // the string returned by MyCache.getStringMetadata for "com.module.REMOVE_AD".
                // Otherwise the limit is the room left out of 12 slides, so with 5 slides already
                // present the user may pick 7 more.
                TedImagePicker.with(SlideManagerActivity.this)
                        .max(MyCache.getBooleanValueByName(SlideManagerActivity.this, MyCache.getStringMetadata(SlideManagerActivity.this, "com.module.REMOVE_AD"), false) ? 10000 : (12 - slideManagerAdapter.getItemCount()), "You need to upgrade to VIP version to be able to use unlimited photos!")
                        .startMultiImage(new OnMultiSelectedListener() {
                            @Override
                            public void onSelected(@NotNull List<? extends Uri> uriList) {
                                // The adapter gets the new images and then a full refresh, because
                                // addSlide's own notifications are not relied on here.
                                slideManagerAdapter.addSlide(uriList);
                                slideManagerAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });
        activitySlideManagerBinding.imvManagerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backManager();
            }
        });
        //Drag drop
        slideManagerAdapter = new SlideManagerAdapter(this, new OnStartDragListener() {
            // Left empty; a drag starts only through the gesture handling of the ItemTouchHelper
            // attached below.
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

            }
        });
        activitySlideManagerBinding.rcvMamagerSilde.setHasFixedSize(true);
        activitySlideManagerBinding.rcvMamagerSilde.setAdapter(slideManagerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        activitySlideManagerBinding.rcvMamagerSilde.setLayoutManager(linearLayoutManager);
        // The callback receives the adapter so that drag events can reorder its items.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(slideManagerAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(activitySlideManagerBinding.rcvMamagerSilde);
    }

    public void backManager() {
        new AlertDialog.Builder(SlideManagerActivity.this)
                .setMessage("Are you sure you want to make this change?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish so the caller receives it, and the
                        // adapter's changes are committed only on this path.
                        setResult(RESULT_OK);
                        slideManagerAdapter.apply();
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Edits made in the sheet are left uncommitted; only the canceled result
                        // is reported.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }
}
