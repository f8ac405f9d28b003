/*
 * Wraps the fragment_group_chat root view for the shared PlainBinding base and adds no view fields
 * of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_group_chat. */
public class FragmentGroupChatBindingImpl extends PlainBinding {
    public FragmentGroupChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
