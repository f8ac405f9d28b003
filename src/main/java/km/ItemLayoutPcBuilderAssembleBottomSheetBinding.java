/*
 * Forwards the component and root to the parent class and keeps no fields for the PC builder
 * assemble bottom sheet item's views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_pc_builder_assemble_bottom_sheet. */
public class ItemLayoutPcBuilderAssembleBottomSheetBinding extends PlainBinding {
    public ItemLayoutPcBuilderAssembleBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
