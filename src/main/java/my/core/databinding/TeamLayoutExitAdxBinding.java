/*
 * Binds the exit confirmation layout. Its ads container, yes and no buttons, logo image and
 * confirmation text are each looked up once by id when the binding is constructed.
 */
package my.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import my.core.R;

public class TeamLayoutExitAdxBinding extends PlainBinding {
    public final View layoutAds;
    public final View btnYesExit;
    public final View btnNoExit;
    public final ImageView imvLogo;
    public final TextView tvConfirmExit;

    public TeamLayoutExitAdxBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null for an id that is not in the inflated layout, so any of these
        // fields can be null.
        layoutAds = root.findViewById(R.id.layout_ads);
        btnYesExit = root.findViewById(R.id.btn_yes_exit);
        btnNoExit = root.findViewById(R.id.btn_no_exit);
        imvLogo = root.findViewById(R.id.imv_logo);
        tvConfirmExit = root.findViewById(R.id.tv_confirm_exit);
    }
}
