/*
 * Binds the filter screen's views and also owns two adapters. Each setter stores its adapter and
 * installs it on one list at once, and each getter returns what was last stored. The sections list
 * shows the state holder, and the tags list shows the filter adapter.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import adapter.FilterAdapter;
import adapter.FilterStateHolder;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_filter: the sections, the chosen facets' tags, the page shown, the count and apply. */
public class FragmentProductFilterBinding extends PlainBinding {
    public final RecyclerView rvFilterSections;
    public final RecyclerView rvFilterTags;
    public final Button applyButton;
    public final TextView resultsCount;
    public final View progressBar;
    private FilterStateHolder filterState;
    private FilterAdapter filterAdapter;

    public FragmentProductFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvFilterSections = root.findViewById(R.id.rvFilterSections);
        rvFilterTags = root.findViewById(R.id.rvFilterTags);
        applyButton = root.findViewById(R.id.applyButton);
        resultsCount = root.findViewById(R.id.resultsCount);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Returns null until setFilterState is called.
     */
    public FilterStateHolder getFilterState() { return filterState; }

    /**
     * Storing and installing happen together, so right after a call the field matches the list's
     * adapter. Passing null clears both.
     */
    public void setFilterState(FilterStateHolder filterState) {
        this.filterState = filterState;
        rvFilterSections.setAdapter(filterState);
    }

    public FilterAdapter getFilterAdapter() { return filterAdapter; }

    /**
     * Same pairing for the tags list: null until set, and storing and installing happen together.
     */
    public void setFilterAdapter(FilterAdapter filterAdapter) {
        this.filterAdapter = filterAdapter;
        rvFilterTags.setAdapter(filterAdapter);
    }
}
