/*
 * Binds a layout's background image view, which is found once by id when the binding is created.
 */
package my.core.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import my.core.R;

public class TeamLayoutExitAppBinding extends PlainBinding {
    public final ImageView bgSplashAdx;

    public TeamLayoutExitAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        bgSplashAdx = root.findViewById(R.id.bg_splash_adx);
    }
}
