/*
 * Lets PlainBinding hold the header's root and binding component; no fields are declared and no
 * children are looked up.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_platform_connected_header_page. */
public class ItemPlatformConnectedHeaderPageBinding extends PlainBinding {
    public ItemPlatformConnectedHeaderPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
