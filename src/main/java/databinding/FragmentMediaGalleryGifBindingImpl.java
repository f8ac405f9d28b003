/*
 * Wraps the fragment_media_gallery_gif root view for the PlainBinding base and adds no view fields
 * of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_media_gallery_gif. */
public class FragmentMediaGalleryGifBindingImpl extends PlainBinding {
    public FragmentMediaGalleryGifBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
