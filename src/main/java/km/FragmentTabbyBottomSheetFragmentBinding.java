package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_tabby_bottom_sheet_fragment. */
public class FragmentTabbyBottomSheetFragmentBinding extends PlainBinding {
    public FragmentTabbyBottomSheetFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
