/*
 * Only forwards the component and root to the parent class; no view of the bundle row is looked
 * up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_bundle. */
public class ItemLayoutBundleBinding extends PlainBinding {
    public ItemLayoutBundleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
