package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_component_detail. */
public class FragmentPcBuilderComponentDetailBinding extends PlainBinding {
    public FragmentPcBuilderComponentDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
