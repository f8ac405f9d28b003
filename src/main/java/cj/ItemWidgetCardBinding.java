/*
 * Offers item_widget_card a binding type with no view fields; the constructor only hands the root
 * to the base.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_widget_card. */
public class ItemWidgetCardBinding extends PlainBinding {
    public ItemWidgetCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
