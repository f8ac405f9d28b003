/*
 * Wraps the edit-profile holder layout's root and keeps no child references; the constructor only
 * passes its arguments to PlainBinding.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_edit_profile_holder. */
public class FragmentEditProfileHolderBinding extends PlainBinding {
    public FragmentEditProfileHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
