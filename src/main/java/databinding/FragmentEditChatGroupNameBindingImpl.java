package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_edit_chat_group_name. */
public class FragmentEditChatGroupNameBindingImpl extends PlainBinding {
    public FragmentEditChatGroupNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
