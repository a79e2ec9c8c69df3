/*
 * Holds the slide manager's views, looked up once by id when the mapper builds this binding for
 * activity_slide_manager.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class ActivitySlideManagerBinding extends PlainBinding {
    public final TextView imvAddSlide;
    public final TextView imvManagerBack;
    /**
     * Only found here; its adapter and layout manager are not set in this class.
     */
    public final RecyclerView rcvMamagerSilde;

    public ActivitySlideManagerBinding(DataBindingComponent component, View root) {
        super(component, root);
        imvAddSlide = root.findViewById(R.id.imv_add_slide);
        imvManagerBack = root.findViewById(R.id.imv_manager_back);
        rcvMamagerSilde = root.findViewById(R.id.rcv_mamager_silde);
    }
}
