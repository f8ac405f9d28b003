/*
 * Only forwards the component and root to the parent class; no view of the bundle's product row is
 * looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_bundle_product. */
public class ItemLayoutBundleProductBinding extends PlainBinding {
    public ItemLayoutBundleProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
