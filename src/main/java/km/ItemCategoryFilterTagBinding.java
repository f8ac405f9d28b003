/*
 * Passes the component and root to the parent class without finding any view of the tag filter
 * row.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_category_filter_tag. */
public class ItemCategoryFilterTagBinding extends PlainBinding {
    public ItemCategoryFilterTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
