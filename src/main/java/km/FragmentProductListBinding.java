/*
 * Holds the product list screen's views as final fields, set once in the constructor. The root
 * view itself is the top container, so it is cast instead of looked up. The rest are found by id
 * beneath it.
 */
package km;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_list: the search box, filter tags, sort choices and the product grid. */
public class FragmentProductListBinding extends PlainBinding {
    public final LinearLayout linearLayoutProductList;
    public final SearchView searchViewPlp;
    public final RecyclerView rvFilterTags;
    public final RadioGroup rgFilterSort;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvProductList;

    public FragmentProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root must be a LinearLayout. Any other root type makes this cast throw a
        // ClassCastException when the binding is built.
        linearLayoutProductList = (LinearLayout) root;
        searchViewPlp = root.findViewById(R.id.searchViewPlp);
        rvFilterTags = root.findViewById(R.id.rvFilterTags);
        rgFilterSort = root.findViewById(R.id.rgFilterSort);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        rvProductList = root.findViewById(R.id.rvProductList);
    }
}
