package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_order_tracking. */
public class FragmentOrderTrackingBinding extends PlainBinding {
    public FragmentOrderTrackingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
