package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_assemble_refund_bottom_sheet. */
public class FragmentPcBuilderAssembleRefundBottomSheetBinding extends PlainBinding {
    public FragmentPcBuilderAssembleRefundBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
