package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_photo_upload_options. */
public class FragmentBottomSheetPhotoUploadOptionsBinding extends PlainBinding {
    public FragmentBottomSheetPhotoUploadOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
