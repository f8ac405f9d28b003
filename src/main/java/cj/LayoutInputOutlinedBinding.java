package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_input_outlined. */
public class LayoutInputOutlinedBinding extends PlainBinding {
    public LayoutInputOutlinedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
