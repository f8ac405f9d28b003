package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_cart_recommendation. */
public class FragmentCartRecommendationBinding extends PlainBinding {
    public FragmentCartRecommendationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
