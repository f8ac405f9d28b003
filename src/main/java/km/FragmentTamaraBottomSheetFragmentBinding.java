package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_tamara_bottom_sheet_fragment. */
public class FragmentTamaraBottomSheetFragmentBinding extends PlainBinding {
    public FragmentTamaraBottomSheetFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
