/*
 * Finds a catalog section's title text and its view-all button by id when built, so a section
 * header can be filled and take a tap.
 */
package cj;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_catalog_header: a section's title and its view-all button. */
public class LayoutCatalogHeaderBinding extends PlainBinding {
    public final TextView title;
    public final Button viewAll;

    public LayoutCatalogHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.title);
        viewAll = root.findViewById(R.id.viewAll);
    }
}
