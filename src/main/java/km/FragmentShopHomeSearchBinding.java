/*
 * Holds the shop search screen's views as final fields, set once in the constructor by id lookups
 * under the root. The two group views are kept as plain View. Of the three lists, only the
 * past-searches list gets a layout manager here, a vertical linear one.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_shop_home_search: the search box, its suggestions, the past searches and keyword tags. */
public class FragmentShopHomeSearchBinding extends PlainBinding {
    public final SearchView shopHomeSearchSearchView;
    public final View shopHomeSearchCloseTag;
    public final View shopHomeSearchProgress;
    public final TextView textViewMsg;
    public final View groupRelatedResults;
    public final RecyclerView recyclerViewRelatedResults;
    public final View groupPastSearches;
    public final View shopHomeSearchClearPastTag;
    public final RecyclerView shopHomeSearchPastSearchResultsList;
    public final RecyclerView shopSearchKeywordTagLayout;

    public FragmentShopHomeSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // This is the AppCompat SearchView, so callers use its listener types, not the platform
        // widget's.
        shopHomeSearchSearchView = root.findViewById(R.id.shopHomeSearchSearchView);
        shopHomeSearchCloseTag = root.findViewById(R.id.shopHomeSearchCloseTag);
        shopHomeSearchProgress = root.findViewById(R.id.shopHomeSearchProgress);
        textViewMsg = root.findViewById(R.id.textViewMsg);
        groupRelatedResults = root.findViewById(R.id.groupRelatedResults);
        recyclerViewRelatedResults = root.findViewById(R.id.recyclerViewRelatedResults);
        groupPastSearches = root.findViewById(R.id.groupPastSearches);
        shopHomeSearchClearPastTag = root.findViewById(R.id.shopHomeSearchClearPastTag);
        shopHomeSearchPastSearchResultsList = root.findViewById(R.id.shopHomeSearchPastSearchResultsList);
        // The manager is attached right after the lookup because it needs the resolved list. The
        // related-results and keyword-tag lists get none in this constructor and show no rows
        // until one is set.
        shopHomeSearchPastSearchResultsList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(root.getContext()));
        shopSearchKeywordTagLayout = root.findViewById(R.id.shopSearchKeywordTagLayout);
    }
}
