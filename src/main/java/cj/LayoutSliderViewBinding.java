/*
 * Wraps an inflated slider view and finds no child views; the constructor only hands its arguments
 * to the base binding.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_slider_view. */
public class LayoutSliderViewBinding extends PlainBinding {
    public LayoutSliderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
