package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_notification. */
public class ItemNotificationBinding extends PlainBinding {
    public ItemNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
