package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_media_gallery_photo. */
public class FragmentMediaGalleryPhotoBindingImpl extends PlainBinding {
    public FragmentMediaGalleryPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
