package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_group_chat_settings. */
public class FragmentGroupChatSettingsBindingImpl extends PlainBinding {
    public FragmentGroupChatSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
