package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_gift_tab. */
public class FragmentBottomSheetGiftTabBinding extends PlainBinding {
    public FragmentBottomSheetGiftTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
