package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_chatsettings. */
public class FragmentBottomSheetChatsettingsBindingImpl extends PlainBinding {
    public FragmentBottomSheetChatsettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
