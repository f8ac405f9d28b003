package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_assemble_bottom_sheet. */
public class FragmentPcBuilderAssembleBottomSheetBinding extends PlainBinding {
    public FragmentPcBuilderAssembleBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
