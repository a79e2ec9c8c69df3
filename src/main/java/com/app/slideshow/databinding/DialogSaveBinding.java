package com.app.slideshow.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.slideshow.R;

/**
 * Hand-written binding of layout/dialog_save (no binding compiler runs here).
 */
public class DialogSaveBinding extends ViewDataBinding {
    public final RadioGroup radioSaveExport;
    public final TextView imvSaveClose;
    public final TextView imvSaveBtnExport;

    public DialogSaveBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        radioSaveExport = root.findViewById(R.id.radio_save_export);
        imvSaveClose = root.findViewById(R.id.imv_save_close);
        imvSaveBtnExport = root.findViewById(R.id.imv_save_btn_export);
        setRootTag(root);
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
}
