/*
 * Finds the photo source sheet's camera, gallery and cancel buttons once on the inflated root and
 * keeps them in final fields for the sheet to handle.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.TextView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_photo_upload_options. */
public class FragmentBottomSheetPhotoUploadOptionsBinding extends PlainBinding {
    public final Button cameraButton;
    public final Button galleryButton;
    public final Button cancelButton;

    public FragmentBottomSheetPhotoUploadOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cameraButton = root.findViewById(R.id.cameraButton);
        galleryButton = root.findViewById(R.id.galleryButton);
        // An id absent from root leaves the matching field null.
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
