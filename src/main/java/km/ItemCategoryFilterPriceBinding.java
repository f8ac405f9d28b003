/*
 * Passes the component and root to the parent class without finding any view of the price filter
 * row.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_category_filter_price. */
public class ItemCategoryFilterPriceBinding extends PlainBinding {
    public ItemCategoryFilterPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
