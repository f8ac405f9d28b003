/*
 * Wraps the item_card_featured layout's root view in a PlainBinding; no child view is looked up by
 * id.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_card_featured. */
public class ItemCardFeaturedBinding extends PlainBinding {
    public ItemCardFeaturedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
