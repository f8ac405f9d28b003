/*
 * Forwards the component and root to the parent class; no view of the landing page FAQ item is
 * looked up.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_landing_page_faq. */
public class ItemLandingPageFaqBinding extends PlainBinding {
    public ItemLandingPageFaqBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
