package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_media_gallery. */
public class FragmentMediaGalleryBindingImpl extends PlainBinding {
    public FragmentMediaGalleryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
