/*
 * Only hands the component and root to the parent class; it looks up no views of the address-edit
 * row.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_address_edit. */
public class ItemAddressEditBinding extends PlainBinding {
    public ItemAddressEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
