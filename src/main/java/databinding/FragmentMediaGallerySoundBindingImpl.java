package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_media_gallery_sound. */
public class FragmentMediaGallerySoundBindingImpl extends PlainBinding {
    public FragmentMediaGallerySoundBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
