/*
 * Wraps the detail player item's root for the base binding, with no views or variables of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_social_detail_player. */
public class ItemSocialDetailPlayerBindingImpl extends PlainBinding {
    public ItemSocialDetailPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
