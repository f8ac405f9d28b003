/*
 * Wraps a category filter page whose root is a RecyclerView of categories. The constructor lays it
 * out vertically, and setAdapter attaches a CategoryFilterAdapter without keeping a reference of
 * its own.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import adapter.CategoryFilterAdapter;

/** Binding of layout fragment_category_filter_sub: the category and its sub-categories. */
public class FragmentCategoryFilterSubBinding extends PlainBinding {
    public final RecyclerView rvItems;

    public FragmentCategoryFilterSubBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root has to be a RecyclerView, or this cast throws ClassCastException when the
        // binding is built.
        rvItems = (RecyclerView) root;
        rvItems.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public void setAdapter(CategoryFilterAdapter adapter) {
        rvItems.setAdapter(adapter);
    }
}
