package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_wish_list. */
public class FragmentWishListBinding extends PlainBinding {
    public FragmentWishListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
