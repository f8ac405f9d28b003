package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_input_auto_complete. */
public class LayoutInputAutoCompleteBinding extends PlainBinding {
    public LayoutInputAutoCompleteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
