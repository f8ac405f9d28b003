/*
 * Only passes the component and footer root to PlainBinding; it declares no fields.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_footer_loading. */
public class LayoutFooterLoadingBinding extends PlainBinding {
    public LayoutFooterLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
