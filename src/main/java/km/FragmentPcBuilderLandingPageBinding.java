package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_landing_page. */
public class FragmentPcBuilderLandingPageBinding extends PlainBinding {
    public FragmentPcBuilderLandingPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
