/*
 * Finds the sub-category list and the show-results views, and gives the list a vertical layout
 * manager. The caller plugs in the adapter and the category being shown.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.core.domain.model.shop.Category;
import com.ralralor.mec.R;

/** Binding of layout fragment_sub_categories: the picked category's sub-categories, or a button to its products. */
public class FragmentSubCategoriesBinding extends PlainBinding {
    public final RecyclerView recyclerViewSubCategory;
    public final View linearLayoutShowResults;
    public final View buttonShowResults;
    private Category viewData;

    public FragmentSubCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewSubCategory = root.findViewById(R.id.recyclerViewSubCategory);
        linearLayoutShowResults = root.findViewById(R.id.linearLayoutShowResults);
        buttonShowResults = root.findViewById(R.id.buttonShowResults);
        // RecyclerView lays out no rows without a layout manager, so the caller only has to supply
        // the adapter. The list view must exist in the layout, or this call throws
        // NullPointerException.
        recyclerViewSubCategory.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerViewSubCategory.setAdapter(adapter);
    }

    public void setViewData(Category viewData) {
        this.viewData = viewData;
    }

    /**
     * Returns the last category set, or null before any call to setViewData.
     */
    public Category getViewData() {
        return viewData;
    }
}
