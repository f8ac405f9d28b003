package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_notifications. */
public class FragmentNotificationsBinding extends PlainBinding {
    public FragmentNotificationsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
