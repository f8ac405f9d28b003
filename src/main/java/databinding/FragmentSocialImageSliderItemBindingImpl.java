/*
 * Holds the single image view of one slider page, looked up once when the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_image_slider_item: one image, full screen. */
public class FragmentSocialImageSliderItemBindingImpl extends PlainBinding {
    public final ImageView imageViewSocialImagesItem;

    public FragmentSocialImageSliderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The generic findViewById casts to ImageView here, so a different widget under this id
        // throws ClassCastException at construction.
        imageViewSocialImagesItem = root.findViewById(R.id.imageViewSocialImagesItem);
    }
}
