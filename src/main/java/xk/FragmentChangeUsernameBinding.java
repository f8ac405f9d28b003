package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_change_username. */
public class FragmentChangeUsernameBinding extends PlainBinding {
    public FragmentChangeUsernameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
