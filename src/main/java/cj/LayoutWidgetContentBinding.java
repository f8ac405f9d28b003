/*
 * Wraps inflated widget content and looks up no child views; its constructor only forwards its
 * arguments to the base binding.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_widget_content. */
public class LayoutWidgetContentBinding extends PlainBinding {
    public LayoutWidgetContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
