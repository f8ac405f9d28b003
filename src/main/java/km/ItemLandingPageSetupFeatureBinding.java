/*
 * Forwards the component and root to the parent class and keeps no fields for the landing page
 * setup feature's views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_landing_page_setup_feature. */
public class ItemLandingPageSetupFeatureBinding extends PlainBinding {
    public ItemLandingPageSetupFeatureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
