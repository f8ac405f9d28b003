/*
 * Forwards the component and root to the parent class and keeps no fields for the cart
 * recommendation item's views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_cart_recommendation_item. */
public class LayoutCartRecommendationItemBinding extends PlainBinding {
    public LayoutCartRecommendationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
