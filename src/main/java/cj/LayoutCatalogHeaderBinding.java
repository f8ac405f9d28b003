package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_catalog_header. */
public class LayoutCatalogHeaderBinding extends PlainBinding {
    public LayoutCatalogHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
