/*
 * A fragment that shows a scrolling list of other apps, each with an icon, banner, title, short
 * description, rating and a button that opens its store page. A subclass provides
 * setupComponent(), which gives the default JSON list, the in-app-purchase icon and that icon's
 * Intent. onCreateView calls initUI, which inflates the binding, shows the loading layout and
 * starts MyGetData. MyGetData fetches the remote list in the background, or falls back to the
 * default JSON. It then passes the result to an OnMoreAppLoader, which switches the view to the
 * list or to the error layout.
 */
package core.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnMoreAppLoader;
import core.ads.objects.MarginDecoration;
import core.ads.objects.MoreApp;
import core.app.AdApp;
import core.utils.MyCache;
import core.utils.MyConnection;

import java.util.ArrayList;

import my.core.R;
import my.core.databinding.TeamLayoutMoreAppActivityBinding;

public abstract class MoreAppFragment extends Fragment {
    private ImageView ic_iap;
    /**
     * Replaced by each successful load and handed to a new MoreAppAdapter in showListApp.
     */
    ArrayList<MoreApp> moreApps;
    RecyclerView recyclerView;
    LinearLayout layoutError;
    LinearLayout layoutLoading;
    private AdApp adApp;

    /**
     * Kept across initUI calls, so a retry reuses the same views instead of inflating a second
     * layout.
     */
    TeamLayoutMoreAppActivityBinding teamLayoutMoreAppActivityBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI runs first because the returned root comes from the binding it creates;
        // getActivity() must be non-null here, and its Application must be an AdApp or the cast
        // throws.
        initUI();
        adApp = (AdApp) getActivity().getApplication();
        return teamLayoutMoreAppActivityBinding.getRoot();
    }

    private void showListApp() {
        // A new MarginDecoration is added on every successful load, since showListApp runs once
        // per onAdxLoaded.
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays the items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(new MoreAppAdapter(moreApps));

    }

    private void initUI() {
        if (teamLayoutMoreAppActivityBinding == null)
            teamLayoutMoreAppActivityBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.team_layout_more_app_activity, null, false);
        teamLayoutMoreAppActivityBinding.llBar.setVisibility(View.GONE);
        recyclerView = teamLayoutMoreAppActivityBinding.rcvMoreApp;
        layoutLoading = teamLayoutMoreAppActivityBinding.llLoading;
        ic_iap = teamLayoutMoreAppActivityBinding.icIap;
        // setupComponent() is called again at each use, here, in the click listener and for the
        // default JSON, so every call should return matching values.
        ic_iap.setImageResource(setupComponent().getIcIap());
        teamLayoutMoreAppActivityBinding.icIap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(setupComponent().getIntentIAPActivity());
            }
        });
        teamLayoutMoreAppActivityBinding.btnMoreAppBack.setVisibility(View.GONE);
        layoutError = teamLayoutMoreAppActivityBinding.llEmpty;
        // The loading state is set before the task starts, so it stays visible until one of the
        // two callbacks replaces it.
        showLoad();
        // Both callbacks arrive from onPostExecute on the main thread, which is why they can
        // change views directly.
        initDataFromDoc(setupComponent().getJsonDefaul(), getActivity(), new OnMoreAppLoader() {
            @Override
            public void onAdxLoaded(ArrayList<MoreApp> objects) {
                moreApps = objects;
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
        // Tapping the error layout runs initUI again, which starts another load into the same
        // binding.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initUI();
            }
        });
        layoutLoading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * showLoad, showList and showEmpty each make exactly one of the loading, error and list views
     * visible and hide the other two.
     */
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
     * Holds its own reference to the list, so a later load only takes effect through a new
     * adapter.
     */
    private class MoreAppAdapter extends RecyclerView.Adapter<MoreAppHolder> {


        private final ArrayList<MoreApp> moreApps;

        public MoreAppAdapter(ArrayList<MoreApp> moreApps) {
            this.moreApps = moreApps;
        }

        @NonNull
        @Override
        public MoreAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, the item root's layout width and height attributes are not
            // applied by the RecyclerView.
            View view = View.inflate(getActivity(), R.layout.item_more_app, null);
            return new MoreAppHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MoreAppHolder holder, int position) {
            MoreApp moreApp = moreApps.get(position);

            holder.tv_des.setText(moreApp.getDes_short());
            holder.tv_title.setText(moreApp.getTitle());
            // Glide.with(Fragment) ties both image requests to this fragment's lifecycle.
            Glide.with(MoreAppFragment.this).load(moreApp.getIcon()).into(holder.imv_icon);
            Glide.with(MoreAppFragment.this).load(moreApp.getBanner()).into(holder.imv_banner);
            // The bar runs from 0 to 5 in 0.1 steps, so a getRate() of 4.3 fills 4.3 of the 5
            // stars.
            holder.ratingRate.setMax(5);
            holder.ratingRate.setStepSize(0.1f);
            holder.ratingRate.setRating((float) moreApp.getRate());
            // A fresh listener is set on every bind, replacing the one from the holder's earlier
            // item, so a recycled row always opens its current app.
            holder.tv_btn_cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap asks for confirmation first; only the positive button opens the Play
                    // Store details page for the package in getApp().
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage("This action may take you to this application store page. Do you want to continue?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Open App on Google Play
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.getApp()));

                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).create();
                    // Dialog buttons exist only once the dialog is shown, so their colors are set
                    // in the show listener and not right after create().
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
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
            // The adapter is only built from a list that onPostExecute has already checked is
            // non-null.
            return moreApps.size();
        }
    }


    public class MoreAppHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_btn_cta;
        public ImageView imv_icon;
        public ImageView imv_banner;
        public RatingBar ratingRate;

        public MoreAppHolder(@NonNull View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_more_app_title);
            tv_des = view.findViewById(R.id.tv_more_app_des);
            tv_btn_cta = view.findViewById(R.id.btn_more_app_cta);
            imv_icon = view.findViewById(R.id.imv_more_app_icon);
            imv_banner = view.findViewById(R.id.imv_more_app_banner);
            ratingRate = view.findViewById(R.id.rtb_rate);
        }
    }

    /**
     * Called every time the fragment needs the default JSON, the icon resource or the purchase
     * Intent.
     */
    public abstract Component setupComponent();
    /**
     * Holds the three values a subclass supplies through setupComponent(), fixed at construction.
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

    /**
     * From Honeycomb on, the thread-pool executor lets this task run alongside other AsyncTasks
     * instead of waiting in the serial queue.
     */
    public void initDataFromDoc(String jsonDefaul,final Context context, OnMoreAppLoader onMoreAppLoader) {
        MyGetData myGetData = new MyGetData(jsonDefaul, context, onMoreAppLoader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myGetData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            myGetData.execute();
        }
    }

    class MyGetData extends AsyncTask<Void, Void, ArrayList<MoreApp>> {
        ArrayList<MoreApp> moreApps = null;
        private final String jsonDefaul;
        private final Context context;
        private final OnMoreAppLoader onMoreAppLoader;

        public MyGetData(String jsonDefaul, Context context, OnMoreAppLoader onMoreAppLoader) {
            this.jsonDefaul = jsonDefaul;
            this.context = context;
            this.onMoreAppLoader = onMoreAppLoader;
        }

        protected ArrayList<MoreApp> doInBackground(Void... params) {
            // Offline, or when the fetch fails, the component's default list stands in. With no
            // default this is null, so onPostExecute takes the failure path.
            ArrayList<MoreApp> listApp = MyConnection.isOnline(context) ? getFromDoc(context) : null;
            if (listApp != null) {
                return listApp;
            }
            return new Gson().fromJson(jsonDefaul, new TypeToken<ArrayList<MoreApp>>() {
            }.getType());
        }

        protected void onPostExecute(ArrayList<MoreApp> listApp) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    getFromDoc(context);
                }
            }.start();
            if (listApp != null) {
                MoreApp moreAppRemove = null;
                // Drops the entry whose app equals this app's package, so the app never lists
                // itself; this also covers the default-JSON path. If several entries match, only
                // the last one is removed.
                for (MoreApp moreAppTmp: listApp) {
                    if (moreAppTmp.getApp().equals(context.getPackageName())) {
                        moreAppRemove = moreAppTmp;
                    }
                }
                if (moreAppRemove != null) {
                    listApp.remove(moreAppRemove);
                }
                // listApp may be empty here, and an empty list still takes the success path and
                // shows an empty grid.
                onMoreAppLoader.onAdxLoaded(listApp);
            } else {
                onMoreAppLoader.onAdxLoadFailed();
            }
        }
    }

    /**
     * Reads a URL from the manifest metadata key and downloads it synchronously, so it must run
     * off the main thread. Any exception makes it return null, and doInBackground then falls back
     * to the default JSON.
     */
    public ArrayList<MoreApp> getFromDoc(Context context) {
        try {
            String kMoreApp = MyCache.getStringMetadata(context, "com.module.MORE_APP_KEY");
            String body = MyConnection.getBodyByUrl(kMoreApp);

            Gson gson = new Gson();
            // Gson returns null for a null or empty body; the loop below then throws, and the
            // catch turns that into a null result.
            ArrayList<MoreApp> moreApps = gson.fromJson(body, new TypeToken<ArrayList<MoreApp>>() {
            }.getType());
            MoreApp moreAppRemove = null;
            // An entry with a null app also throws here, which discards the whole downloaded list
            // instead of just that entry.
            for (MoreApp moreAppTmp: moreApps) {
                if (moreAppTmp.getApp().equals(context.getPackageName())) {
                    moreAppRemove = moreAppTmp;
                }
            }
            if (moreAppRemove != null) {
                moreApps.remove(moreAppRemove);
            }
            return moreApps;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
