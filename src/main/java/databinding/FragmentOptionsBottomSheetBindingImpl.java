package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_options_bottom_sheet. */
public class FragmentOptionsBottomSheetBindingImpl extends PlainBinding {
    public FragmentOptionsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
