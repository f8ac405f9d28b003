/*
 * Only forwards the component and row root to PlainBinding; no child views are looked up.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_language. */
public class ItemLanguageBinding extends PlainBinding {
    public ItemLanguageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
