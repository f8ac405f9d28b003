package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_filter_by_brand. */
public class FragmentFilterByBrandBinding extends PlainBinding {
    public FragmentFilterByBrandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
