/*
 * Lists other apps for promotion in a one-column RecyclerView, with each row offering a confirm
 * dialog that opens the app's store page. initUI inflates the layout, shows the loading view and
 * starts MyGetData. On a background thread, MyGetData fetches the list from the URL held in app
 * metadata and caches the raw JSON in a file; failing that, it falls back to that file or to the
 * Component's default JSON. Back on the main thread it removes this app's own package and reports
 * through OnMoreAppLoader, which switches to the list or to a tap-to-retry error view. An IAP icon
 * opens the purchase screen unless a remove-ads flag is already cached.
 */
package core.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnMoreAppLoader;
import core.ads.objects.MarginDecoration;
import core.ads.objects.MoreApp;
import core.app.AdApp;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MyFile;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

import my.core.R;

public abstract class MoreAppActivity extends AppCompatActivity {

    public static final String POLICY_HTML = "Asset_Policy_HTML";
    LinearLayout layoutError;
    LinearLayout layoutLoading;
    RecyclerView recyclerView;
    ArrayList<MoreApp> moreApps;
    private AdApp adApp;
    private ImageView ic_iap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApp = (AdApp) getApplication();
        initUI();
    }

    /**
     * This runs once per loaded list. A retry reinflates the layout in initUI, so the decoration
     * goes onto a fresh RecyclerView rather than stacking on the old one.
     */
    private void showListApp() {
        RecyclerView.ItemDecoration itemDecoration = new MarginDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MoreAppAdapter(moreApps));
    }


    private void initUI() {
        setContentView(R.layout.team_layout_more_app_activity);
        recyclerView = findViewById(R.id.rcv_more_app);
        layoutLoading = findViewById(R.id.ll_loading);
        ic_iap = findViewById(R.id.ic_iap);
        ic_iap.setImageResource(setupComponent().getIcIap());
        // The flag name is itself read from app metadata, so the icon hides only when a true flag
        // is stored under the name that entry holds.
        if (MyCache.getBooleanValueByName(adApp, MyCache.getStringMetadata(adApp, "com.module.REMOVE_AD"), false))
            findViewById(R.id.ic_iap).setVisibility(View.GONE);


        findViewById(R.id.ic_iap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(setupComponent().getIntentIAPActivity());
            }
        });

        findViewById(R.id.btn_more_app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layoutError = findViewById(R.id.ll_empty);
        // The loading view is shown before the task starts; one of the loader callbacks then
        // replaces it.
        showLoad();

        initDataFromDoc(setupComponent().getJsonDefaul(), this, new OnMoreAppLoader() {
            @Override
            public void onAdxLoaded(ArrayList<MoreApp> moreAppList) {
                moreApps = moreAppList;
                showList();
                showListApp();
            }

            @Override
            public void onAdxLoadFailed() {
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        layoutError.setVisibility(View.VISIBLE);
        // Tapping the error view reruns initUI, which calls setContentView again, re-finds every
        // view and starts a new load.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initUI();
            }
        });
        layoutLoading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoad() {
        layoutLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);

    }

    private void showList() {
        layoutLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The loader callbacks are invoked from onPostExecute on the main thread, so they can change
     * views directly.
     */
    public void initDataFromDoc(String json, Context context, OnMoreAppLoader loader) {
        MyGetData myGetData = new MyGetData(json, context, loader);
        // From Honeycomb on, plain execute() queues tasks one at a time on a shared serial
        // executor, so the thread pool is used to keep this load from waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myGetData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            myGetData.execute();
        }
    }


    private class MoreAppAdapter extends RecyclerView.Adapter<MoreAppHolder> {
        private final ArrayList<MoreApp> moreApps;

        public MoreAppAdapter(ArrayList<MoreApp> moreApps) {
            this.moreApps = moreApps;
        }

        @Override
        public MoreAppHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The item is inflated with no parent, so the root's layout parameters from the XML
            // are not applied and the RecyclerView supplies defaults.
            View view = View.inflate(MoreAppActivity.this, R.layout.item_more_app, null);
            return new MoreAppHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreAppHolder moreAppHolder, int i) {
            final MoreApp moreApp = moreApps.get(i);
            moreAppHolder.tv_des.setText(moreApp.getDes_short());
            moreAppHolder.tv_title.setText(moreApp.getTitle());
            moreAppHolder.tv_btn_cta.setText(moreApp.getTxt_btn());
            Glide.with(MoreAppActivity.this).load(moreApp.getIcon()).into(moreAppHolder.imv_icon);
            Glide.with(MoreAppActivity.this).load(moreApp.getBanner()).into(moreAppHolder.imv_banner);

            moreAppHolder.ratingRate.setMax(5);
            // A step of 0.1 lets fractional rates show as partial stars instead of whole ones.
            moreAppHolder.ratingRate.setStepSize(0.1f);
            moreAppHolder.ratingRate.setRating((float) moreApp.getRate());


            moreAppHolder.tv_btn_cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The store opens only after the user confirms in this dialog; the negative
                    // button just dismisses it.
                    AlertDialog alertDialog = new AlertDialog.Builder(MoreAppActivity.this)
                            .setMessage("This action may take you to this application store page. Do you want to continue?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row's getApp() value is appended to the store's details
                                    // address, so it must hold a package ID.
                                    Intent browse = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.getApp()));

                                    startActivity(browse);
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).create();
                    // Dialog buttons exist only once the dialog is shown, so their colours are set
                    // in the show listener rather than right after create().
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(final DialogInterface dialog) {
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.btn_no));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.btn_yes));
                        }
                    });
                    alertDialog.show();

                }
            });


        }

        @Override
        public int getItemCount() {
            return moreApps.size();
        }
    }

    public class MoreAppHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_des, tv_btn_cta;
        public ImageView imv_icon, imv_banner;
        public RatingBar ratingRate;

        public MoreAppHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_more_app_title);
            tv_des = itemView.findViewById(R.id.tv_more_app_des);
            tv_btn_cta = itemView.findViewById(R.id.btn_more_app_cta);
            imv_icon = itemView.findViewById(R.id.imv_more_app_icon);
            imv_banner = itemView.findViewById(R.id.imv_more_app_banner);
            ratingRate = itemView.findViewById(R.id.rtb_rate);
        }
    }


    /**
     * The task holds its own copy of the cache file path, which must match the path getFromDoc
     * writes to.
     */
    class MyGetData extends AsyncTask<Void, Void, ArrayList<MoreApp>> {

        ArrayList<MoreApp> moreApps = null;
        File fileTmp;
        private final String jsonDefaul;
        private final Context context;
        private final OnMoreAppLoader onMoreAppLoader;


        public MyGetData(String json, Context context, OnMoreAppLoader onMoreAppLoader) {

            this.jsonDefaul = json;
            this.context = context;
            this.onMoreAppLoader = onMoreAppLoader;
            fileTmp = new File(this.context.getFilesDir() + "/tmp/more_app.json");
        }

        @Override
        protected ArrayList<MoreApp> doInBackground(Void... params) {


            // Offline, or when the fetch fails, the list last fetched stands in, else the
            // component's default. With neither this is null and the error view shows.
            ArrayList<MoreApp> apps = MyConnection.isOnline(context) ? getFromDoc(context) : null;
            if (apps != null) return apps;
            // try-with-resources closes whichever reader is chosen. A read or parse error returns
            // null, which leads to the error view.
            try (Reader local = fileTmp.exists() ? new FileReader(fileTmp) : new StringReader(jsonDefaul)) {
                return new Gson().fromJson(local, new TypeToken<ArrayList<MoreApp>>() {
                }.getType());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final ArrayList<MoreApp> moreApps) {

            // Refresh the cached list in the background
            new Thread() {
                @Override
                public void run() {
                    // The result is discarded; only the file this call writes matters, for a later
                    // fallback read. When online, this is a second fetch of the same URL after
                    // doInBackground's fetch.
                    getFromDoc(context);

                }
            }.start();

            // The filtering is repeated here because the cache file and the default JSON still
            // hold this app's own entry; getFromDoc filters only the list it returns.
            if (moreApps != null) {
                MoreApp moreApp = null;
                for (MoreApp app : moreApps) {
                    if (app.getApp().equals(context.getPackageName())) moreApp = app;
                }
                // At most one entry is removed: the match the loop found last.
                if (moreApp != null) moreApps.remove(moreApp);
                onMoreAppLoader.onAdxLoaded(moreApps);
            } else onMoreAppLoader.onAdxLoadFailed();
        }

    }

    public ArrayList<MoreApp> getFromDoc(Context context) {
        File fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");
        try {
            // The metadata value is used directly as the URL to fetch.
            String keyUrl = MyCache.getStringMetadata(context, "com.module.MORE_APP_KEY");

            Debug.elog("getFromDoc", keyUrl);

            String body = MyConnection.getBodyByUrl(keyUrl);

            ArrayList<MoreApp> moreApps = new Gson().fromJson(body, new TypeToken<ArrayList<MoreApp>>() {
            }.getType());

            // Drop this app itself from the list
            MoreApp moreAppRemove = null;
            // A null parse result throws here and is caught below, so null is returned and the
            // cache file is left untouched.
            for (MoreApp moreApp : moreApps) {
                if (moreApp.getApp().equals(context.getPackageName()))
                    moreAppRemove = moreApp;
            }
            if (moreAppRemove != null) moreApps.remove(moreAppRemove);

            if (moreApps != null) {
                // The raw body is saved, not the filtered list, so the cache still holds this
                // app's entry and its readers must filter again.
                MyFile.writeToFile(body, fileTmp);
            }
            return moreApps;
        } catch (Exception e) {
            // Any network or parse failure returns null, which MyGetData takes as the cue to fall
            // back to the cache file or the default JSON.
            e.printStackTrace();
            return null;
        }


    }

    public abstract Component setupComponent();

    /**
     * This inner class is built by the subclass. It holds the default JSON used when there is
     * neither network data nor a cache file, the IAP icon resource, and the intent that icon
     * starts.
     */
    public class Component {
        String jsonDefaul;
        int icIap;
        Intent intentIAPActivity;

        public Component(String jsonDefaul, int icIap, Intent intentIAPActivity) {
            this.jsonDefaul = jsonDefaul;
            this.icIap = icIap;
            this.intentIAPActivity = intentIAPActivity;
        }


        public Intent getIntentIAPActivity() {
            return intentIAPActivity;
        }

        public int getIcIap() {
            return icIap;
        }

        public String getJsonDefaul() {
            return jsonDefaul;
        }
    }
}
