package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_shop_home_list. */
public class FragmentShopHomeListBinding extends PlainBinding {
    public FragmentShopHomeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
