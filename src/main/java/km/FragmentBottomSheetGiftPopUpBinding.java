package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_gift_pop_up. */
public class FragmentBottomSheetGiftPopUpBinding extends PlainBinding {
    public FragmentBottomSheetGiftPopUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
