package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_chat_group_details. */
public class FragmentChatGroupDetailsBindingImpl extends PlainBinding {
    public FragmentChatGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
