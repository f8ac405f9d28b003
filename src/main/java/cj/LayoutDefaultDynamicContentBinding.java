/*
 * Offers layout_default_dynamic_content a binding type with no view fields; the constructor only
 * passes the root to the base.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_default_dynamic_content. */
public class LayoutDefaultDynamicContentBinding extends PlainBinding {
    public LayoutDefaultDynamicContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
