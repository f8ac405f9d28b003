package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_social_image_slider_item. */
public class FragmentSocialImageSliderItemBindingImpl extends PlainBinding {
    public FragmentSocialImageSliderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
