package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_spec. */
public class FragmentPcBuilderSpecBinding extends PlainBinding {
    public FragmentPcBuilderSpecBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
