/*
 * Only forwards the component and root to the parent class; no view of the cart price rule layout
 * is looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_pdp_cart_price_rule. */
public class LayoutPdpCartPriceRuleBinding extends PlainBinding {
    public LayoutPdpCartPriceRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
