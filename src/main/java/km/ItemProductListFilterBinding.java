/*
 * Only forwards the component and root to the parent class; no view of the product list filter row
 * is looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_product_list_filter. */
public class ItemProductListFilterBinding extends PlainBinding {
    public ItemProductListFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
