/*
 * Wraps the view tree of a facet filter page: a SearchView above a vertical facet list. The
 * constructor looks up both views and gives the list a LinearLayoutManager, so setAdapter only has
 * to attach a FacetAdapter for rows to appear.
 */
package km;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import qm.FacetAdapter;

/** Binding of layout fragment_category_filter_by_facet: a search box over the facets to check. */
public class FragmentCategoryFilterByFacetBinding extends PlainBinding {
    public final SearchView searchView;
    public final RecyclerView rvFacets;

    public FragmentCategoryFilterByFacetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchView = root.findViewById(R.id.searchView);
        rvFacets = root.findViewById(R.id.rvFacets);
        // A RecyclerView lays out no rows without a layout manager, so one is set here once,
        // before any adapter is attached.
        rvFacets.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public void setAdapter(FacetAdapter adapter) {
        rvFacets.setAdapter(adapter);
    }
}
