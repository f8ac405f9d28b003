/*
 * Wraps a product list row's root for the base binding, with no views or variables added.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_product_list. */
public class ItemProductListBindingImpl extends PlainBinding {
    public ItemProductListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
