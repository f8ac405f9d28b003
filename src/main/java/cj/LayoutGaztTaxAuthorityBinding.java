package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_gazt_tax_authority: the tax authority's registration note. */
public class LayoutGaztTaxAuthorityBinding extends PlainBinding {
    public LayoutGaztTaxAuthorityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
