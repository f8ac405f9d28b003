package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_filter_by_price. */
public class FragmentFilterByPriceBinding extends PlainBinding {
    public FragmentFilterByPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
