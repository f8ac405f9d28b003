package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_connection_check. */
public class ActivityConnectionCheckBinding extends PlainBinding {
    public ActivityConnectionCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
