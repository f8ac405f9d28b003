package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_customization. */
public class FragmentPcBuilderCustomizationBinding extends PlainBinding {
    public FragmentPcBuilderCustomizationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
