/*
 * Only forwards the component and root to the parent class; no view of the read-more row is looked
 * up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_read_more. */
public class ItemReadMoreBinding extends PlainBinding {
    public ItemReadMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
