/*
 * Binds the more-apps screen's views by id, once, at construction. They are a top bar, the app
 * list, loading and empty panels, an icon and a back button.
 */
package my.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import my.core.R;

public class TeamLayoutMoreAppActivityBinding extends PlainBinding {
    public final View llBar;
    public final RecyclerView rcvMoreApp;
    public final LinearLayout llLoading;
    public final ImageView icIap;
    public final View btnMoreAppBack;
    public final LinearLayout llEmpty;

    public TeamLayoutMoreAppActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        llBar = root.findViewById(R.id.ll_bar);
        // This binding only finds the list; it sets no adapter or layout manager on it.
        rcvMoreApp = root.findViewById(R.id.rcv_more_app);
        llLoading = root.findViewById(R.id.ll_loading);
        icIap = root.findViewById(R.id.ic_iap);
        btnMoreAppBack = root.findViewById(R.id.btn_more_app_back);
        llEmpty = root.findViewById(R.id.ll_empty);
    }
}
