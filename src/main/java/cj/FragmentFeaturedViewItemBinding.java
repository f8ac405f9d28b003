package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_featured_view_item. */
public class FragmentFeaturedViewItemBinding extends PlainBinding {
    public FragmentFeaturedViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
