package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_shop_home_search. */
public class FragmentShopHomeSearchBinding extends PlainBinding {
    public FragmentShopHomeSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
