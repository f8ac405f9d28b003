/*
 * Passes its arguments through to PlainBinding and adds neither fields nor view lookups of its
 * own.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_find_me_on. */
public class ItemLayoutFindMeOnBinding extends PlainBinding {
    public ItemLayoutFindMeOnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
