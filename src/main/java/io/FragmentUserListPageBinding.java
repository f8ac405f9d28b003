/*
 * Looks up one list page's banner container, search box, user list, progress bar and empty-state
 * views once under the root and keeps them in final fields.
 */
package io;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_user_list_page: one follow list with its search, empty state and banner slot. */
public class FragmentUserListPageBinding extends PlainBinding {
    /**
     * Typed ViewGroup so a caller can add a child view into it; the view with this id must be a
     * ViewGroup or the cast throws ClassCastException.
     */
    public final ViewGroup adViewLayout;
    /**
     * The androidx.appcompat SearchView, not the framework class, so the layout's view must be
     * that type.
     */
    public final SearchView searchViewUsers;
    public final RecyclerView recyclerViewUsers;
    public final ProgressBar progressBar;
    /**
     * emptyView, textViewEmpty and buttonEmptyAction are three lookups; a caller sets the empty
     * text and action on the last two.
     */
    public final View emptyView;
    public final TextView textViewEmpty;
    public final Button buttonEmptyAction;

    public FragmentUserListPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adViewLayout = root.findViewById(R.id.adViewLayout);
        searchViewUsers = root.findViewById(R.id.searchViewUsers);
        recyclerViewUsers = root.findViewById(R.id.recyclerViewUsers);
        progressBar = root.findViewById(R.id.progressBar);
        emptyView = root.findViewById(R.id.emptyView);
        textViewEmpty = root.findViewById(R.id.textViewEmpty);
        buttonEmptyAction = root.findViewById(R.id.buttonEmptyAction);
    }
}
