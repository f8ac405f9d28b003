/*
 * Exposes the RecyclerView that lists a PC part's specifications. The constructor finds it by id
 * and gives it a vertical LinearLayoutManager, so only an adapter is needed for rows to appear.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_component_product_specs: the part's specifications. */
public class FragmentPcBuilderComponentProductSpecsBinding extends PlainBinding {
    public final RecyclerView specsRecycler;

    public FragmentPcBuilderComponentProductSpecsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        specsRecycler = root.findViewById(R.id.specsRecycler);
        specsRecycler.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
