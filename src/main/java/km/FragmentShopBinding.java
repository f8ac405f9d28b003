package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_shop. */
public class FragmentShopBinding extends PlainBinding {
    public FragmentShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
