/*
 * Only forwards the component and root to the parent class; it looks up no wish row views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_wish. */
public class ItemWishBinding extends PlainBinding {
    public ItemWishBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
