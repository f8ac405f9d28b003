package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_my_post. */
public class FragmentBottomSheetMyPostBindingImpl extends PlainBinding {
    public FragmentBottomSheetMyPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
