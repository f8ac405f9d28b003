package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_category_filter_price. */
public class FragmentCategoryFilterPriceBinding extends PlainBinding {
    public FragmentCategoryFilterPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
