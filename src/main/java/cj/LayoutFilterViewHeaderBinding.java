/*
 * Offers layout_filter_view_header a binding type with no view fields; the constructor only hands
 * the root to the base.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_filter_view_header. */
public class LayoutFilterViewHeaderBinding extends PlainBinding {
    public LayoutFilterViewHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
