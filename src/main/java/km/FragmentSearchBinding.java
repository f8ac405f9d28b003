/*
 * Keeps final references to the search screen's views, each found by id in the constructor. These
 * are a suggestions list, a search button, a progress indicator, a results container and the count
 * text. Only the list and the count keep concrete widget types; the other three are plain View
 * fields.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_search: the toolbar with the search, the results and their count. */
public class FragmentSearchBinding extends PlainBinding {
    public final RecyclerView recyclerViewSuggestions;
    public final View buttonSearch;
    public final View progressBar;
    public final View layoutResults;
    public final TextView textResultsCount;

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewSuggestions = root.findViewById(R.id.recyclerViewSuggestions);
        buttonSearch = root.findViewById(R.id.buttonSearch);
        progressBar = root.findViewById(R.id.progressBar);
        layoutResults = root.findViewById(R.id.layoutResults);
        textResultsCount = root.findViewById(R.id.textResultsCount);
    }
}
