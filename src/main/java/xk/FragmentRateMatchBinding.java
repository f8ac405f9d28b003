/*
 * Forwards the binding component and root to PlainBinding, adding no view fields or lookups.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_rate_match. */
public class FragmentRateMatchBinding extends PlainBinding {
    public FragmentRateMatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
