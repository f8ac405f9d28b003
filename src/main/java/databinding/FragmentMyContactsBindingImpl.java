/*
 * Wraps the fragment_my_contacts root view for the PlainBinding base and declares no view fields
 * of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_my_contacts. */
public class FragmentMyContactsBindingImpl extends PlainBinding {
    public FragmentMyContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
