package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_delivery_fee_bottom_sheet_fragment. */
public class FragmentDeliveryFeeBottomSheetBinding extends PlainBinding {
    public FragmentDeliveryFeeBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
