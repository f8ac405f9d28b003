/*
 * Wraps one onboarding slide's layout and keeps its single ImageView, found by id under root. This
 * class sets no image on it.
 */
package xk;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_onboarding_item: one slide's image. */
public class FragmentOnboardingItemBinding extends PlainBinding {
    public final ImageView imageViewOnboardingItem;

    public FragmentOnboardingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewOnboardingItem = root.findViewById(R.id.imageViewOnboardingItem);
    }
}
