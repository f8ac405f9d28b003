package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_fragment_dynamic_page. */
public class LayoutFragmentDynamicPageBinding extends PlainBinding {
    public LayoutFragmentDynamicPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
