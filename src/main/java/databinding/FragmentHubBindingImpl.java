/*
 * Wraps the fragment_hub root view for the PlainBinding base and declares no view fields of its
 * own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_hub. */
public class FragmentHubBindingImpl extends PlainBinding {
    public FragmentHubBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
