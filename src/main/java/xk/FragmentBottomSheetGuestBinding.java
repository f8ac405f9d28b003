package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_guest. */
public class FragmentBottomSheetGuestBinding extends PlainBinding {
    public FragmentBottomSheetGuestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
