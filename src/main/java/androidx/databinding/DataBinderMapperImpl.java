package androidx.databinding;

import android.view.View;

import com.evvidex.clinic.R;
import com.evvidex.clinic.databinding.ActivityIndexBinding;
import com.evvidex.weight.databinding.FragmentDataBindingRecordBinding;

/**
 * The app's layout-to-binding map, written by hand as the data-binding compiler would generate it
 * from the layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.activity_index_in_talk) return new ActivityIndexBinding(view);
        if (layoutId == R.layout.fragment_data_binding_record) return new FragmentDataBindingRecordBinding(view);
        return null;
    }
}
