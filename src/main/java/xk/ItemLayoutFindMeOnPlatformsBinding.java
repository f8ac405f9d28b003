/*
 * Wraps the inflated root through PlainBinding alone; this class declares no fields and resolves
 * no child views.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_find_me_on_platforms. */
public class ItemLayoutFindMeOnPlatformsBinding extends PlainBinding {
    public ItemLayoutFindMeOnPlatformsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
