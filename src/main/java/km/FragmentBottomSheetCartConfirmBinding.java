package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_cart_confirm. */
public class FragmentBottomSheetCartConfirmBinding extends PlainBinding {
    public FragmentBottomSheetCartConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
