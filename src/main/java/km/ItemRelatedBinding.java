/*
 * Only forwards the component and root to the parent class; it looks up no related-item views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_related. */
public class ItemRelatedBinding extends PlainBinding {
    public ItemRelatedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
