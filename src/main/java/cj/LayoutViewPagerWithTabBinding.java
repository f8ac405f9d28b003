/*
 * Wraps an inflated view-pager-with-tabs layout yet looks up no view; the constructor only
 * forwards its arguments to the base binding.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_view_pager_with_tab. */
public class LayoutViewPagerWithTabBinding extends PlainBinding {
    public LayoutViewPagerWithTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
