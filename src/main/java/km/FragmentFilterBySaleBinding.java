package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_filter_by_sale. */
public class FragmentFilterBySaleBinding extends PlainBinding {
    public FragmentFilterBySaleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
