/*
 * Wraps a brand filter page: one vertical RecyclerView plus two stored values. setAdapter both
 * keeps the adapter and attaches it to the list. setViewModel only stores a LiveData for
 * getViewModel, touching no view and adding no observer.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_filter_by_brand: the brand facets to check, and the facets' loading (viewModel). */
public class FragmentFilterByBrandBinding extends PlainBinding {
    public final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private LiveData<?> viewModel;

    public FragmentFilterByBrandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The layout manager is set before any adapter, since a RecyclerView without one shows no
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public RecyclerView.Adapter<?> getAdapter() { return adapter; }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public LiveData<?> getViewModel() { return viewModel; }

    /**
     * The LiveData is only kept here. No observer is added, so its updates reach the page only
     * through code that observes it.
     */
    public void setViewModel(LiveData<?> viewModel) { this.viewModel = viewModel; }
}
