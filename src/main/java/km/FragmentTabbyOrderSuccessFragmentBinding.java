package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_tabby_order_success_fragment. */
public class FragmentTabbyOrderSuccessFragmentBinding extends PlainBinding {
    public FragmentTabbyOrderSuccessFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
