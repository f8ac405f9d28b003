package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_view_pager2_with_tab. */
public class LayoutViewPager2WithTabBinding extends PlainBinding {
    public LayoutViewPager2WithTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
