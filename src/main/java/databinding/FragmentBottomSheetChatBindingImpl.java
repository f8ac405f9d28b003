package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_chat. */
public class FragmentBottomSheetChatBindingImpl extends PlainBinding {
    public FragmentBottomSheetChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
