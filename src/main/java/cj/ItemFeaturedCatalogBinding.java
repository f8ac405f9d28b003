/*
 * Offers item_featured_catalog a binding type without view fields; the constructor only hands the
 * root to the base.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_featured_catalog. */
public class ItemFeaturedCatalogBinding extends PlainBinding {
    public ItemFeaturedCatalogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
