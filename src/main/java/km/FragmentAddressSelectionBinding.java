package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_address_selection. */
public class FragmentAddressSelectionBinding extends PlainBinding {
    public FragmentAddressSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
