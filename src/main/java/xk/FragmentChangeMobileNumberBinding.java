package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_change_mobile_number. */
public class FragmentChangeMobileNumberBinding extends PlainBinding {
    public FragmentChangeMobileNumberBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
