package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_new_comment. */
public class FragmentBottomSheetNewCommentBindingImpl extends PlainBinding {
    public FragmentBottomSheetNewCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
