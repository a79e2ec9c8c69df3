package com.app.slideshow.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.slideshow.R;

/**
 * Hand-written binding of layout/activity_slide_manager (no binding compiler runs here).
 */
public class ActivitySlideManagerBinding extends ViewDataBinding {
    public final TextView imvAddSlide;
    public final TextView imvManagerBack;
    public final RecyclerView rcvMamagerSilde;

    public ActivitySlideManagerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        imvAddSlide = root.findViewById(R.id.imv_add_slide);
        imvManagerBack = root.findViewById(R.id.imv_manager_back);
        rcvMamagerSilde = root.findViewById(R.id.rcv_mamager_silde);
        setRootTag(root);
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
}
