package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_meza_info_pop_up. */
public class FragmentBottomSheetMezaInfoPopUpBinding extends PlainBinding {
    public FragmentBottomSheetMezaInfoPopUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
