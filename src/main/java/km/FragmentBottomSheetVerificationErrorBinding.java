package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_verification_error. */
public class FragmentBottomSheetVerificationErrorBinding extends PlainBinding {
    public FragmentBottomSheetVerificationErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
