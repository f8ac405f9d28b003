/*
 * Holds the location search screen's text box, results list and progress bar, each found by id
 * under the root when the binding is built.
 */
package km;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_address_location_search: a search box over the cities, districts or countries. */
public class FragmentAddressLocationSearchBinding extends PlainBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerViewLocations;
    /**
     * An EditText, not a SearchView, so query changes are read through its text, for example with
     * a TextWatcher.
     */
    public final EditText searchViewLocation;

    public FragmentAddressLocationSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerViewLocations = root.findViewById(R.id.recyclerViewLocations);
        searchViewLocation = root.findViewById(R.id.searchViewLocation);
    }
}
