package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_base_photo_upload. */
public class FragmentBottomSheetBasePhotoUploadBinding extends PlainBinding {
    public FragmentBottomSheetBasePhotoUploadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
