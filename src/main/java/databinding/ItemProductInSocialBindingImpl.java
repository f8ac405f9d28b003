/*
 * Wraps the social product item's root for the base binding, with no views or variables added.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_product_in_social. */
public class ItemProductInSocialBindingImpl extends PlainBinding {
    public ItemProductInSocialBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
