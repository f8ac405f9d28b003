package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_input. */
public class LayoutInputBinding extends PlainBinding {
    public LayoutInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
