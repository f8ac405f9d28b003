/*
 * Resolves the specifications section's list, fade gradient, toggle frame and toggle text into
 * final fields at construction. No layout manager is set on recyclerViewSpecsDetails here, and a
 * RecyclerView shows no rows until one is attached.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pdp_specs: the product's specifications with their show more / less toggle. */
public class FragmentPdpSpecsBinding extends PlainBinding {
    public final RecyclerView recyclerViewSpecsDetails;
    public final View viewShowMoreGradient;
    public final View frameShowMore;
    public final TextView textShowMore;

    public FragmentPdpSpecsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewSpecsDetails = root.findViewById(R.id.recyclerViewSpecsDetails);
        viewShowMoreGradient = root.findViewById(R.id.viewShowMoreGradient);
        frameShowMore = root.findViewById(R.id.frameShowMore);
        textShowMore = root.findViewById(R.id.textShowMore);
    }
}
