package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_order_list. */
public class FragmentOrderListBinding extends PlainBinding {
    public FragmentOrderListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
