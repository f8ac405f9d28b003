/*
 * Wraps inflated social channels content and finds no child views; its constructor only passes its
 * arguments to the base binding.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_social_channels_content. */
public class LayoutSocialChannelsContentBinding extends PlainBinding {
    public LayoutSocialChannelsContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
