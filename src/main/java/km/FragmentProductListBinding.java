package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_product_list. */
public class FragmentProductListBinding extends PlainBinding {
    public FragmentProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
