/*
 * Forwards the component and root to the parent class and keeps no fields for the landing page
 * pager's item views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_landing_page_pager_adapter. */
public class ItemLandingPagePagerAdapterBinding extends PlainBinding {
    public ItemLandingPagePagerAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
