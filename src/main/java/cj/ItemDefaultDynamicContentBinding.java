/*
 * Offers item_default_dynamic_content a binding type without view fields; the constructor only
 * passes the root to the base.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_default_dynamic_content. */
public class ItemDefaultDynamicContentBinding extends PlainBinding {
    public ItemDefaultDynamicContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
