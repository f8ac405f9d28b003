/*
 * Binds the games page's views, with the empty state held in a nested binding built from the
 * container view found by id.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_playmate_page: a platform's games, their search and the empty state. */
public class PlaymatePageBinding extends PlainBinding {
    public final SearchView searchViewGames;
    public final RecyclerView recyclerViewGames;
    public final ProgressBar progressBar;
    public final EmptyBinding layoutEmptyContainer;

    public PlaymatePageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchViewGames = root.findViewById(R.id.searchViewGames);
        recyclerViewGames = root.findViewById(R.id.recyclerViewGames);
        progressBar = root.findViewById(R.id.progressBar);
        // The container is found first and passed in; if the layout lacks layoutEmptyContainer,
        // EmptyBinding calls findViewById on null and throws NullPointerException, so this id is
        // required.
        layoutEmptyContainer = new EmptyBinding(root.findViewById(R.id.layoutEmptyContainer));
    }

    /** The empty state: its container and its button. */
    public static class EmptyBinding {
        public final View layoutEmpty;
        public final View button;

        EmptyBinding(View root) {
            layoutEmpty = root;
            // Searched only inside the empty container, so a view with id button elsewhere on the
            // page is not picked up.
            button = root.findViewById(R.id.button);
        }
    }
}
