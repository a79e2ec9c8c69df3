/*
 * Holds the views of the My videos screen, looked up once by id for my_slide_design.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.databinding.DataBindingComponent;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class MySlideDesignBinding extends PlainBinding {
    /**
     * Typed GridView so an adapter can be set on it directly.
     */
    public final GridView gallery;
    public final View tvEmpty;
    public final View icBack;

    public MySlideDesignBinding(DataBindingComponent component, View root) {
        super(component, root);
        gallery = root.findViewById(R.id.gallery);
        tvEmpty = root.findViewById(R.id.tv_empty);
        icBack = root.findViewById(R.id.ic_back);
    }
}
