/*
 * Wraps the like-person item's root for the base binding, with no views or variables of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_item_like_person. */
public class LayoutItemLikePersonBindingImpl extends PlainBinding {
    public LayoutItemLikePersonBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
