package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_chat_member_removed_bottom_sheet. */
public class FragmentChatMemberRemovedBottomSheetBindingImpl extends PlainBinding {
    public FragmentChatMemberRemovedBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
