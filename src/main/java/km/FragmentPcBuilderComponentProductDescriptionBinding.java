package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_component_product_description. */
public class FragmentPcBuilderComponentProductDescriptionBinding extends PlainBinding {
    public FragmentPcBuilderComponentProductDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
