/*
 * Holds direct references to the views of one customization-detail screen. Each view is looked up
 * once by id under the inflated root, so callers can reach it without searching again. Every field
 * is final and set only in the constructor, so a binding stays tied to the one root it was built
 * with. Of all the views, only the list is set up here, with a vertical linear layout manager.
 */
package km;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_customization_detail: one slot's title, its sorting, its parts and the misfit warning. */
public class FragmentPcBuilderCustomizationDetailBinding extends PlainBinding {
    public final View backButton;
    public final ImageView imageViewComponent;
    public final TextView titleText;
    public final View linearLayoutSorting;
    public final View sortToggle;
    public final ImageView sortIcon;
    public final TextView sortTitle;
    public final RadioGroup radioGroupSort;
    public final View divider;
    public final View dividerBottom;
    public final View linearLayoutIncompatibleWarning;
    public final TextView incompatibleWarningText;
    public final View progressBar;
    public final RecyclerView recyclerView;

    /**
     * Expects root to be the inflated layout's top view, because every lookup searches only its
     * subtree.
     */
    public FragmentPcBuilderCustomizationDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        backButton = root.findViewById(R.id.backButton);
        imageViewComponent = root.findViewById(R.id.imageViewComponent);
        titleText = root.findViewById(R.id.titleText);
        linearLayoutSorting = root.findViewById(R.id.linearLayoutSorting);
        sortToggle = root.findViewById(R.id.sortToggle);
        sortIcon = root.findViewById(R.id.sortIcon);
        sortTitle = root.findViewById(R.id.sortTitle);
        radioGroupSort = root.findViewById(R.id.radioGroupSort);
        divider = root.findViewById(R.id.divider);
        dividerBottom = root.findViewById(R.id.dividerBottom);
        linearLayoutIncompatibleWarning = root.findViewById(R.id.linearLayoutIncompatibleWarning);
        incompatibleWarningText = root.findViewById(R.id.incompatibleWarningText);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The manager is built from the root's context, because a RecyclerView lays out no items
        // without one. If the layout has no view with this id, findViewById yields null and this
        // call throws a NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
