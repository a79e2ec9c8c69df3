/*
 * Holds the views of the save dialog, looked up once by id when the mapper builds this binding for
 * dialog_save.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class DialogSaveBinding extends PlainBinding {
    /**
     * Typed RadioGroup so callers can read the checked button without a cast.
     */
    public final RadioGroup radioSaveExport;
    public final TextView imvSaveClose;
    public final TextView imvSaveBtnExport;

    public DialogSaveBinding(DataBindingComponent component, View root) {
        super(component, root);
        radioSaveExport = root.findViewById(R.id.radio_save_export);
        imvSaveClose = root.findViewById(R.id.imv_save_close);
        imvSaveBtnExport = root.findViewById(R.id.imv_save_btn_export);
    }
}
