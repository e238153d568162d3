// Stand-in for the androidx.databinding runtime (DataBindingUtil), written from this project's calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates a layout and returns its binding, which the project's DataBinderMapperImpl creates.
 */
public final class DataBindingUtil {
    private static final String MAPPER_CLASS = "androidx.databinding.DataBinderMapperImpl";
    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    /** Sets the activity's content to layoutId and returns the binding of the layout's root view. */
    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, @LayoutRes int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** Inflates layoutId (into parent when attachToParent) and returns the binding of its root view. */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, @LayoutRes int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        if (attachToParent && parent != null) {
            int before = parent.getChildCount();
            inflater.inflate(layoutId, parent, true);
            return bind(parent.getChildAt(before), layoutId);
        }
        return bind(inflater.inflate(layoutId, parent, false), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding binding = mapper().getDataBinder(root, layoutId);
        if (binding == null)
            throw new IllegalArgumentException("No binding for layout " + layoutName(root, layoutId));
        return (T) binding;
    }

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName(MAPPER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + MAPPER_CLASS, e);
            }
        }
        return mapper;
    }

    private static String layoutName(View root, int layoutId) {
        try {
            return root.getResources().getResourceName(layoutId);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(layoutId);
        }
    }
}
