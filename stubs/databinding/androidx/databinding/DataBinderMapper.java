// Stand-in for the androidx.databinding runtime (DataBinderMapper), written from this project's calls.
package androidx.databinding;

import android.view.View;

/**
 * Maps a layout to its binding class. DataBindingUtil loads the project's
 * androidx.databinding.DataBinderMapperImpl (a subclass with a public no-argument constructor).
 */
public abstract class DataBinderMapper {
    /** The binding of view, the root of layout layoutId; null when this mapper has no binding for the layout. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
