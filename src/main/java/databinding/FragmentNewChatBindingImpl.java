/*
 * Wraps the fragment_new_chat root view for the PlainBinding base and declares no view fields of
 * its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_new_chat. */
public class FragmentNewChatBindingImpl extends PlainBinding {
    public FragmentNewChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
