/*
 * Only forwards the component and root to the parent class; no view of the item_suggesstion row is
 * looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_suggesstion. */
public class ItemSuggesstionBinding extends PlainBinding {
    public ItemSuggesstionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
