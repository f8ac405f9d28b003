package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_category_filter_sale. */
public class FragmentCategoryFilterSaleBinding extends PlainBinding {
    public FragmentCategoryFilterSaleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
