package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pdp_description. */
public class FragmentPdpDescriptionBinding extends PlainBinding {
    public FragmentPdpDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
