// Stand-in for the androidx.databinding runtime (ViewDataBinding), written from this project's calls.
package androidx.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The binding of one inflated layout: its root view. Binding classes extend this and look up
 * their views from the root in their constructor.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
