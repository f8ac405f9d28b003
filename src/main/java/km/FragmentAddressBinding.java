package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_address. */
public class FragmentAddressBinding extends PlainBinding {
    public FragmentAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
