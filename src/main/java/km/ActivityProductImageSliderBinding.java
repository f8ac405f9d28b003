package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_product_image_slider. */
public class ActivityProductImageSliderBinding extends PlainBinding {
    public ActivityProductImageSliderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
