package code.activityAnim;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.hw.photomovie.render.MovieRenderer;
import com.hw.photomovie.segment.MovieSegment;

import java.util.List;

/**
 * Renderer that draws movie frames with an Activity as the painter. It holds no native buffers, so
 * both release methods are empty.
 */
public class ActivityMovieRenderer extends MovieRenderer<Activity> {
    @Override
    public void drawFrame(int currentTime) {
        drawMovieFrame(currentTime);
    }

    @Override
    public MovieRenderer<Activity> setPainter(Activity painter) {
        // The viewport is sized to the full display in pixels before the parent stores the
        // painter.
        DisplayMetrics displayMetrics = painter.getResources().getDisplayMetrics();
        setMovieViewport(0,0,displayMetrics.widthPixels,displayMetrics.heightPixels);
        return super.setPainter(painter);
    }

    @Override
    public void release(List<MovieSegment<Activity>> movieSegments) {
        // We do not malloc any memory, so there is no need to free.
    }

    @Override
    public void release() {
        // We do not malloc any memory, so there is no need to free.
    }
}
