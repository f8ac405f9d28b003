package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_featured_element. */
public class LayoutFeaturedElementBinding extends PlainBinding {
    public LayoutFeaturedElementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
