package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_register_new. */
public class FragmentRegisterNewBinding extends PlainBinding {
    public FragmentRegisterNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
