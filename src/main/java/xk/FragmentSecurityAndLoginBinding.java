package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_security_and_login. */
public class FragmentSecurityAndLoginBinding extends PlainBinding {
    public FragmentSecurityAndLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
