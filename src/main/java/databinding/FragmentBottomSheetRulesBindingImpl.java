package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_rules. */
public class FragmentBottomSheetRulesBindingImpl extends PlainBinding {
    public FragmentBottomSheetRulesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
