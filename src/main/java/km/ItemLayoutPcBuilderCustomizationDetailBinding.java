/*
 * Forwards the component and root to the parent class and keeps no fields for the PC builder
 * customization detail item's views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_pc_builder_customization_detail. */
public class ItemLayoutPcBuilderCustomizationDetailBinding extends PlainBinding {
    public ItemLayoutPcBuilderCustomizationDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
