/*
 * Wraps the root of the game gallery image preview layout without caching any child view; the
 * constructor only forwards its arguments to PlainBinding.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_game_gallery_image_preview. */
public class FragmentGameGalleryImagePreviewBinding extends PlainBinding {
    public FragmentGameGalleryImagePreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
