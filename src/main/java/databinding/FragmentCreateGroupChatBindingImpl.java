package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_create_group_chat. */
public class FragmentCreateGroupChatBindingImpl extends PlainBinding {
    public FragmentCreateGroupChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
