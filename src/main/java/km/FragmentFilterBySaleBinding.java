/*
 * Wraps a sale filter page whose RecyclerView is found by id rather than being the root. The
 * constructor makes it a vertical list, and setAdapter keeps the adapter for getAdapter and
 * attaches it.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_filter_by_sale: the sale choices. */
public class FragmentFilterBySaleBinding extends PlainBinding {
    public final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;

    public FragmentFilterBySaleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public RecyclerView.Adapter<?> getAdapter() { return adapter; }

    /**
     * Passing null detaches the current adapter and empties the list.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
}
