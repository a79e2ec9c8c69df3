/*
 * Feeds a GridView from a list of video files and shows, for each position, a Glide-loaded image
 * of the file and the file's name.
 */
package code.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.slideshow.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos of the My videos grid: a thumbnail and the file name each.
 */
public class MySlidesDesignAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private final ArrayList<File> files;
    private final Context context;

    public MySlidesDesignAdapter(ArrayList<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, or else inflates item_my_slide without
        // attaching it; in either case both children are rebound below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_my_slide, parent, false);
        // Glide loads the file straight into imv_thumb, which replaces any image left from a
        // recycled row.
        Glide.with(context).load(files.get(position)).into((ImageView) view.findViewById(R.id.imv_thumb));
        ((TextView) view.findViewById(R.id.tv_name)).setText(files.get(position).getName());
        return view;
    }
}
