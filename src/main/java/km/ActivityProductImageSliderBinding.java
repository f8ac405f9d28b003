/*
 * Holds the product picture slider's pager and its dots indicator, each found by id under the root
 * when the binding is built.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Binding of layout activity_product_image_slider: the pictures' pager and its dots. */
public class ActivityProductImageSliderBinding extends PlainBinding {
    public final ViewPager viewPagerProductSlider;
    public final DotsIndicator productSliderIndicator;

    /**
     * Both lookups run once here; this constructor does not link the dots to the pager.
     */
    public ActivityProductImageSliderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPagerProductSlider = root.findViewById(R.id.viewPagerProductSlider);
        productSliderIndicator = root.findViewById(R.id.productSliderIndicator);
    }
}
