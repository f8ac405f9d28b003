/*
 * Collects the spec screen's views into final fields, each resolved by id under the inflated root
 * during construction. The parts list is the only view configured. It gets a vertical linear
 * layout manager built from the root's context, so an adapter set later can lay out rows.
 */
package km;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_spec: the build's picture, parts, total cost and power, and its share card. */
public class FragmentPcBuilderSpecBinding extends PlainBinding {
    public final View progressBar;
    public final ImageView imageViewCase;
    public final RecyclerView rvSpecs;
    public final TextView tvTotalCost;
    public final TextView tvTotalPower;
    public final View cardViewShare;
    public final View cpShareSetup;

    public FragmentPcBuilderSpecBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        imageViewCase = root.findViewById(R.id.imageViewCase);
        rvSpecs = root.findViewById(R.id.rvSpecs);
        tvTotalCost = root.findViewById(R.id.tvTotalCost);
        tvTotalPower = root.findViewById(R.id.tvTotalPower);
        cardViewShare = root.findViewById(R.id.cardViewShare);
        cpShareSetup = root.findViewById(R.id.cpShareSetup);
        // This must come after the rvSpecs lookup. If that id were missing, this line would throw
        // a NullPointerException.
        rvSpecs.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
