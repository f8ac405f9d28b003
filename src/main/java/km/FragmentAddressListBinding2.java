package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_address_list. */
public class FragmentAddressListBinding2 extends PlainBinding {
    public FragmentAddressListBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
