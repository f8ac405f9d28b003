package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pdp_specs. */
public class FragmentPdpSpecsBinding extends PlainBinding {
    public FragmentPdpSpecsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
