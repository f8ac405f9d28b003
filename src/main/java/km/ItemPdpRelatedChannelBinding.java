/*
 * Only forwards the component and root to the parent class; no view of the related channel row is
 * looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_pdp_related_channel. */
public class ItemPdpRelatedChannelBinding extends PlainBinding {
    public ItemPdpRelatedChannelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
