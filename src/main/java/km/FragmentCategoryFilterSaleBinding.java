/*
 * Wraps a sale filter page whose root view is itself the list of sale choices. The constructor
 * gives that list a vertical LinearLayoutManager. setSaleFilter both keeps the adapter for
 * getSaleFilter and attaches it to the list.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import shopadapter.SaleFilterAdapter;

/** Binding of layout fragment_category_filter_sale: the sale choices. */
public class FragmentCategoryFilterSaleBinding extends PlainBinding {
    public final RecyclerView rvItems;
    private SaleFilterAdapter saleFilter;

    public FragmentCategoryFilterSaleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Because of this cast, the layout's root has to be a RecyclerView; any other root throws
        // ClassCastException here.
        rvItems = (RecyclerView) root;
        rvItems.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public SaleFilterAdapter getSaleFilter() { return saleFilter; }

    public void setSaleFilter(SaleFilterAdapter adapter) {
        saleFilter = adapter;
        rvItems.setAdapter(adapter);
    }
}
