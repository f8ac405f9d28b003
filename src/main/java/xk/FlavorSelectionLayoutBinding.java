/*
 * Finds the list of flavors once on the inflated root and keeps it in a final field.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout flavor_selection_layout: the flavors to pick from. */
public class FlavorSelectionLayoutBinding extends PlainBinding {

    public final RecyclerView flavorsRV;

    public FlavorSelectionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The list shows nothing until an adapter and a layout manager are set.
        flavorsRV = root.findViewById(R.id.flavorsRV);
    }
}
