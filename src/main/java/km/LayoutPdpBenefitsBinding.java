/*
 * Only forwards the component and root to the parent class; no view of the product page benefits
 * is looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_pdp_benefits. */
public class LayoutPdpBenefitsBinding extends PlainBinding {
    public LayoutPdpBenefitsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
