package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_sheet_attachments. */
public class FragmentSheetAttachmentsBindingImpl extends PlainBinding {
    public FragmentSheetAttachmentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
