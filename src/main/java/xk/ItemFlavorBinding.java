package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_flavor. */
public class ItemFlavorBinding extends PlainBinding {
    public ItemFlavorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
