/*
 * Wraps the in-detail social item's root for the base binding and declares nothing of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_social_in_detail. */
public class ItemSocialInDetailBindingImpl extends PlainBinding {
    public ItemSocialInDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
