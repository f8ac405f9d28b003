/*
 * Looks up the city picker's toolbar, search field, city list and progress view by id in the
 * constructor. The toolbar and search view are the AndroidX AppCompat classes, so the layout must
 * use those, not the platform ones, or the lookup throws ClassCastException.
 */
package km;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout pdp_city_selection_search_fragment: the delivery cities of the product page, with their search. */
public class PdpCitySelectionSearchFragmentBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final SearchView searchViewLocation;
    public final RecyclerView recyclerViewCities;
    /**
     * Typed as plain View, so any view class may sit under this id.
     */
    public final View progressBar;

    public PdpCitySelectionSearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        searchViewLocation = root.findViewById(R.id.searchViewLocation);
        recyclerViewCities = root.findViewById(R.id.recyclerViewCities);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
