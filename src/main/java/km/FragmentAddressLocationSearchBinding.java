package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_address_location_search. */
public class FragmentAddressLocationSearchBinding extends PlainBinding {
    public FragmentAddressLocationSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
