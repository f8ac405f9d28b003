package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_social_image_slider. */
public class ActivitySocialImageSliderBindingImpl extends PlainBinding {
    public ActivitySocialImageSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
