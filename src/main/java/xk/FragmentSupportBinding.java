package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_support. */
public class FragmentSupportBinding extends PlainBinding {
    public FragmentSupportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
