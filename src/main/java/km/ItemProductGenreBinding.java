/*
 * Only forwards the component and root to the parent class; no view of the genre row is looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_product_genre. */
public class ItemProductGenreBinding extends PlainBinding {
    public ItemProductGenreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
