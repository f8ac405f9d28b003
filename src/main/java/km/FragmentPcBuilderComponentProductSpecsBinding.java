package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_component_product_specs. */
public class FragmentPcBuilderComponentProductSpecsBinding extends PlainBinding {
    public FragmentPcBuilderComponentProductSpecsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
