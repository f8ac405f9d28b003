/*
 * Finds the categories screen's list and progress bar, gives the list a vertical linear layout
 * when the binding is built, and lets the caller set its adapter.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_categories: the top-level categories beside the pane of the picked one's sub-categories. */
public class FragmentCategoriesBinding extends PlainBinding {
    public final View progressBar;
    public final RecyclerView recyclerViewCategory;

    public FragmentCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerViewCategory = root.findViewById(R.id.recyclerViewCategory);
        // Uses the root's context; the default LinearLayoutManager orientation is vertical.
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    /**
     * Takes any adapter type; it replaces whatever adapter the list held before.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerViewCategory.setAdapter(adapter);
    }
}
