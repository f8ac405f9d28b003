package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_slider_view. */
public class ItemSliderViewBinding extends PlainBinding {
    public ItemSliderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
