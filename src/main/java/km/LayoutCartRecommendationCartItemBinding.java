/*
 * Forwards the component and root to the parent class and keeps no fields for the cart
 * recommendation's cart item views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_cart_recommendation_cart_item. */
public class LayoutCartRecommendationCartItemBinding extends PlainBinding {
    public LayoutCartRecommendationCartItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
