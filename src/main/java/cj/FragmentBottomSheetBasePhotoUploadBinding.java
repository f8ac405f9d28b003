/*
 * Finds the photo sheet's four option views by id as the binding is made and holds them in final
 * fields, so each choice can get its own tap handler. The super call runs first, as Java requires,
 * before any lookup.
 */
package cj;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_base_photo_upload: the photo options: camera, gallery, remove, cancel. */
public class FragmentBottomSheetBasePhotoUploadBinding extends PlainBinding {
    public final TextView textViewCamera;
    public final TextView textViewGallery;
    public final TextView textViewRemoveProfilePhoto;
    public final TextView textViewCancel;

    public FragmentBottomSheetBasePhotoUploadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewCamera = root.findViewById(R.id.textViewCamera);
        textViewGallery = root.findViewById(R.id.textViewGallery);
        // The remove option is found like the others. The binding itself never hides it.
        textViewRemoveProfilePhoto = root.findViewById(R.id.textViewRemoveProfilePhoto);
        textViewCancel = root.findViewById(R.id.textViewCancel);
    }
}
