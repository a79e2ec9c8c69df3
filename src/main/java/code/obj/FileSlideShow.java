package code.obj;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import core.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo paths of the slideshow being edited and the path of the last exported video.
 */
public class FileSlideShow {

    /**
     * Folder the exported videos are written to (and My videos lists).
     */
    public static String DIR_RELEASE = new File(Environment.getExternalStorageDirectory(), "Movies/SlideShowMaker").getPath();

    private final Context context;
    private final ArrayList<String> pathFileCaches = new ArrayList<>();
    private String path_release;

    public FileSlideShow(Context context) {
        this.context = context;
    }

    /**
     * Takes the picked photos as the slides, replacing any kept before.
     */
    public void addSlide(List<? extends Uri> uris, ChooseDone done) {
        pathFileCaches.clear();
        for (Uri uri : uris) {
            pathFileCaches.add(UriUtils.getPathFromUri(context, uri));
        }
        done.OnDone(pathFileCaches);
    }

    /**
     * Takes the given paths as the slides, replacing any kept before.
     */
    public void addSlide(ArrayList<String> paths, ChooseDone done) {
        pathFileCaches.clear();
        pathFileCaches.addAll(paths);
        done.OnDone(pathFileCaches);
    }

    public ArrayList<String> getPathFileCaches() {
        return pathFileCaches;
    }

    public String getPath_release() {
        return path_release;
    }

    public void setPath_release(String path_release) {
        this.path_release = path_release;
    }

    public interface ChooseDone {
        void OnDone(ArrayList<String> list);
    }
}
