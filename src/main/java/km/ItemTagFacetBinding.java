/*
 * Only forwards the component and root to the parent class; no view of the tag facet row is looked
 * up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_tag_facet. */
public class ItemTagFacetBinding extends PlainBinding {
    public ItemTagFacetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
