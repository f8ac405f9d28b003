/*
 * Passes the component and root to the parent class without finding any view of the sale filter
 * row.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_category_filter_sale. */
public class ItemCategoryFilterSaleBinding extends PlainBinding {
    public ItemCategoryFilterSaleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
