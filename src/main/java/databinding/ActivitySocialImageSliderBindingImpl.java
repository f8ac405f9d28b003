/*
 * Finds the slider's ViewPager and its page-dots indicator by id, once, when the binding is made.
 * Either field is null if the root lacks that id.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Binding of layout activity_social_image_slider: a post's images, one a page. */
public class ActivitySocialImageSliderBindingImpl extends PlainBinding {
    public final ViewPager viewPagerSocialSlider;
    public final DotsIndicator socialSliderIndicator;

    public ActivitySocialImageSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPagerSocialSlider = root.findViewById(R.id.viewPagerSocialSlider);
        socialSliderIndicator = root.findViewById(R.id.socialSliderIndicator);
    }
}
