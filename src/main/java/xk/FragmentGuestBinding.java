/*
 * Wraps the guest screen's root and keeps no child fields; its constructor just hands both
 * arguments to PlainBinding.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_guest. */
public class FragmentGuestBinding extends PlainBinding {
    public FragmentGuestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
