/*
 * Only forwards the component and root to the parent class; no view of the product page countdown
 * is looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_pdp_count_down. */
public class LayoutPdpCountDownBinding extends PlainBinding {
    public LayoutPdpCountDownBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
