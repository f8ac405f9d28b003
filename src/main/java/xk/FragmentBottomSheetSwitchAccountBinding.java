package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_switch_account. */
public class FragmentBottomSheetSwitchAccountBinding extends PlainBinding {
    public FragmentBottomSheetSwitchAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
