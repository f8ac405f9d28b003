/*
 * Only forwards the component and root to the parent class; no view of the product page user
 * reviews item is looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_item_pdp_user_reviews. */
public class LayoutItemPdpUserReviewsBinding extends PlainBinding {
    public LayoutItemPdpUserReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
