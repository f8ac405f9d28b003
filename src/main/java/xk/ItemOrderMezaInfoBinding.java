/*
 * Forwards the component and root to PlainBinding and keeps no view references itself.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_order_meza_info. */
public class ItemOrderMezaInfoBinding extends PlainBinding {
    public ItemOrderMezaInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
