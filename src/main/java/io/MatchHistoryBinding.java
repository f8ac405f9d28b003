/*
 * Holds the match history's search input and list, found once under the root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.ralralor.mec.R;

/** Binding of layout fragment_playmate_match_history: the search box and the past matches. */
public class MatchHistoryBinding extends PlainBinding {
    /**
     * Typed EditText, so the view under this id must be an EditText or subclass and offers text
     * editing, not SearchView callbacks.
     */
    public final EditText searchViewMatches;
    public final RecyclerView recyclerViewPastMatches;

    public MatchHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchViewMatches = root.findViewById(R.id.searchViewMatches);
        recyclerViewPastMatches = root.findViewById(R.id.recyclerViewPastMatches);
    }
}
