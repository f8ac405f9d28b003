/*
 * Hands the component and root to the parent class and looks up none of the cart row's views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_cart. */
public class ItemCartBinding extends PlainBinding {
    public ItemCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
