package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_media_gallery_video. */
public class FragmentMediaGalleryVideoBindingImpl extends PlainBinding {
    public FragmentMediaGalleryVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
