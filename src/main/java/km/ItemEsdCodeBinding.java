/*
 * Only forwards the component and root to the parent class; no view of the item_esd_code row is
 * looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_esd_code. */
public class ItemEsdCodeBinding extends PlainBinding {
    public ItemEsdCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
