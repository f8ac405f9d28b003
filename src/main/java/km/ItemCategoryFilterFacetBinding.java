/*
 * Hands the component and root to the parent class; none of the filter facet row's views are
 * looked up here.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_category_filter_facet. */
public class ItemCategoryFilterFacetBinding extends PlainBinding {
    public ItemCategoryFilterFacetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
