/*
 * Offers layout_dynamic_category_content a binding type with no view fields; the constructor only
 * hands the root to the base.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_dynamic_category_content. */
public class LayoutDynamicCategoryContentBinding extends PlainBinding {
    public LayoutDynamicCategoryContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
