/*
 * Wraps the report-post row's root for the base binding; it looks up no views and has no
 * variables.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_layout_report_post. */
public class ItemLayoutReportPostBindingImpl extends PlainBinding {
    public ItemLayoutReportPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
