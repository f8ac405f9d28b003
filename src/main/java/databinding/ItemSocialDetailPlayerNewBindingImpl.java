/*
 * Wraps the newer detail player item's root for the base binding, with no views or variables of
 * its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_social_detail_player_new. */
public class ItemSocialDetailPlayerNewBindingImpl extends PlainBinding {
    public ItemSocialDetailPlayerNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
