package com.evvidex.weight.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evvidex.weight.R;

/**
 * Binding of layout fragment_data_binding_record, written by hand as the data-binding compiler
 * would generate it.
 */
public class FragmentDataBindingRecordBinding extends ViewDataBinding {
    public final View testBtn;

    public FragmentDataBindingRecordBinding(View root) {
        super(root);
        testBtn = root.findViewById(R.id.testBtn);
    }
}
