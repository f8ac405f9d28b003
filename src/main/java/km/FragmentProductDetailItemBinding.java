package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_product_detail_item. */
public class FragmentProductDetailItemBinding extends PlainBinding {
    public FragmentProductDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
