package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_password_reset. */
public class FragmentPasswordResetBinding extends PlainBinding {
    public FragmentPasswordResetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
