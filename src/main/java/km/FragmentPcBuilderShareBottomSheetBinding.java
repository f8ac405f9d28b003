package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_share_bottom_sheet. */
public class FragmentPcBuilderShareBottomSheetBinding extends PlainBinding {
    public FragmentPcBuilderShareBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
