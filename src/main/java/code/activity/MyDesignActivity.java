/*
 * Lists saved .mp4 videos and opens a preview for the one tapped. onCreate sets the binding, then
 * initListVideo has getListFiles scan FileSlideShow.DIR_RELEASE into inFiles and initGrid shows
 * them; the binding has to exist first because initGrid writes to it. A tap stores the video's
 * path in HomeActivity.fileSlideShow before starting SlidePreviewActivity, so this screen needs a
 * HomeActivity to have created that object in the same process.
 */
package code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import code.adaptor.MySlidesDesignAdapter;
import code.ads.MyDesignBackToHomeInter;
import code.ads.SlideIAP;
import code.ads.SlideMoreApp;
import code.obj.FileSlideShow;

import com.app.slideshow.R;
import com.app.slideshow.databinding.MySlideDesignBinding;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.ads.objects.TeamAdZone;
import core.utils.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class MyDesignActivity extends AdActivity
{
    private MySlidesDesignAdapter galleryAdapter;

    /**
     * Found videos. initGrid reverses this list in place before handing it to the adapter, so the
     * adapter and the click handler index the same order.
     */
    ArrayList<File> inFiles;

    MySlideDesignBinding mySlideDesignBinding;


    @Override
    protected void onResume() {
        super.onResume();

        HomeActivity.TrackingScreen(this, "MyDesignScreen", "MyDesignActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mySlideDesignBinding = DataBindingUtil.setContentView(this, R.layout.my_slide_design);

        initListVideo();


        findViewById(R.id.home_ic_iap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyDesignActivity.this, SlideIAP.class));
            }
        });

        findViewById(R.id.home_ic_more_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyDesignActivity.this, SlideMoreApp.class));
            }
        });


        getAdApp().getAdManager(this).loadAndShowAdToView("Slide_MyVideo_AdaptiveBanner_301022", findViewById(R.id.banner_my_design), new TeamAdZone(this), new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd state) {
            }
        });


    }

    private void initGrid() {
        try {

            // Reverses the scan order, for example [a.mp4, b.mp4, sub/c.mp4] becomes [c, b, a];
            // listFiles gives no guaranteed order, so this is not a sort by date.
            if (inFiles.size() > 1) Collections.reverse(inFiles);
            galleryAdapter = new MySlidesDesignAdapter(inFiles, this);
            mySlideDesignBinding.gallery.setAdapter(galleryAdapter);

            mySlideDesignBinding.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(MyDesignActivity.this, SlidePreviewActivity.class);

                    // The path goes into the shared slideshow object rather than into the intent,
                    // and it is set before the preview starts.
                    HomeActivity.fileSlideShow.setPath_release(inFiles.get(position).getAbsolutePath());
                    startActivity(intent);

                }
            });


            if (inFiles.size() > 0) {
                mySlideDesignBinding.tvEmpty.setVisibility(View.GONE);
                mySlideDesignBinding.gallery.setVisibility(View.VISIBLE);
            } else {
                mySlideDesignBinding.tvEmpty.setVisibility(View.VISIBLE);
                mySlideDesignBinding.gallery.setVisibility(View.GONE);
            }

            mySlideDesignBinding.icBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            // Any exception while building the grid ends here: a toast is shown and the screen
            // closes.
            Toast.makeText(this, "File Empty!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    // queue bfs duyet hêt
    private ArrayList<File> getListFiles(File parentDir) {
        // Breadth-first walk of the whole tree under parentDir: directories are expanded onto the
        // queue, and only files whose name ends with .mp4 (case-sensitive) are kept. inFiles is
        // replaced on every call, and the same list is also returned.
        inFiles = new ArrayList<File>();
        try {
            Queue<File> queue = new LinkedList<File>();
            // listFiles returns null for a directory it cannot list. For the root the exception
            // that follows is swallowed and the list is empty; a subfolder that can't be listed
            // is skipped.
            queue.addAll(Arrays.asList(parentDir.listFiles()));
            while (!queue.isEmpty()) {
                File file = queue.remove();
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null) queue.addAll(Arrays.asList(children));
                } else if (file.getName().endsWith(".mp4")) {
                    inFiles.add(file);
                }
            }
        } catch (Exception e) {
        }
        return inFiles;
    }

    /**
     * Logs every found path, then builds the grid even if the scan or the logging failed; a failed
     * scan leaves inFiles empty, which shows the empty-state text.
     */
    private void initListVideo() {

        try {
            for (File file : getListFiles(new File(FileSlideShow.DIR_RELEASE))) {
                Debug.elog(getClass(), file.getAbsolutePath());
                Debug.elog(getClass(), file.getName());
            }
        } catch (Exception ignored) {
        }

        initGrid();
    }

    /**
     * Opens MyDesignBackToHomeInter and finishes this screen, so it is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyDesignBackToHomeInter.class));
        finish();
    }

}
