package com.evvidex.clinic.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evvidex.clinic.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binding of layout activity_index_in_talk, written by hand as the data-binding compiler would
 * generate it.
 */
public class ActivityIndexBinding extends ViewDataBinding {
    public final PageNavigationView navigationBar;

    public ActivityIndexBinding(View root) {
        super(root);
        navigationBar = root.findViewById(R.id.navigationBar);
    }
}
