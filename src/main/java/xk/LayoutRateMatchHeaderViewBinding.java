/*
 * Passes the header's root and component to PlainBinding without declaring fields or looking up
 * any child view.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_rate_match_header_view. */
public class LayoutRateMatchHeaderViewBinding extends PlainBinding {
    public LayoutRateMatchHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
