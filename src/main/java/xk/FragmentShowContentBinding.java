package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_show_content. */
public class FragmentShowContentBinding extends PlainBinding {
    public FragmentShowContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
