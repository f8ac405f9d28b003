package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_leave_chat_group. */
public class FragmentLeaveChatGroupBindingImpl extends PlainBinding {
    public FragmentLeaveChatGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
