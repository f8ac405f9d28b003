/*
 * Keeps the sheet's two controls, found once under the given root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout delete_gallery_image_sheet: delete and cancel. */
public class DeleteGalleryImageSheetBinding extends PlainBinding {
    /**
     * Both are plain Views, so any clickable view type may carry these ids.
     */
    public final View deleteButton;
    public final View cancelButton;

    public DeleteGalleryImageSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        deleteButton = root.findViewById(R.id.deleteButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
