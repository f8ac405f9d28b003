package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_customization_detail. */
public class FragmentPcBuilderCustomizationDetailBinding extends PlainBinding {
    public FragmentPcBuilderCustomizationDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
