/*
 * Finds the filter screen's two lists, apply button, result count and progress bar, sets each
 * list's layout manager at construction, and exposes typed setters for their adapters.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import adapters.FacetAdapter;
import adapters.FilterAdapter;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_category_filter: the sections, the chosen facets, the page shown, the count and apply. */
public class FragmentCategoryFilterBinding extends PlainBinding {
    public final RecyclerView rvFilters;
    public final RecyclerView rvFacets;
    public final Button btnApply;
    public final TextView tvResultsCount;
    public final View progressBar;

    public FragmentCategoryFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvFilters = root.findViewById(R.id.rvFilters);
        rvFacets = root.findViewById(R.id.rvFacets);
        btnApply = root.findViewById(R.id.btnApply);
        tvResultsCount = root.findViewById(R.id.tvResultsCount);
        progressBar = root.findViewById(R.id.progressBar);
        // The filter sections list scrolls vertically with the default LinearLayoutManager.
        rvFilters.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The facets list scrolls horizontally; false keeps the items in normal order instead of
        // reversed.
        rvFacets.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The typed setters tie each list to its adapter class: FilterAdapter only for rvFilters,
     * FacetAdapter only for rvFacets.
     */
    public void setFilterAdapter(FilterAdapter adapter) {
        rvFilters.setAdapter(adapter);
    }

    public void setFacetAdapter(FacetAdapter adapter) {
        rvFacets.setAdapter(adapter);
    }
}
