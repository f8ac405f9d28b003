package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_about. */
public class FragmentAboutBinding extends PlainBinding {
    public FragmentAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
