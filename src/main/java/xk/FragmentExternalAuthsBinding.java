package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_external_auths. */
public class FragmentExternalAuthsBinding extends PlainBinding {
    public FragmentExternalAuthsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
