package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_shopping_cart. */
public class FragmentShoppingCartBinding2 extends PlainBinding {
    public FragmentShoppingCartBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
