/*
 * Holds the earned-badges views of the account layout. Each view is looked up by id once, under
 * the given root, when the binding is built, so callers read the title, the detail text and the
 * badge list as ready fields.
 */
package io;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The earned badges part of layout fragment_account. */
public class AccountBadgesBinding extends PlainBinding {
    public final TextView textViewEarnedBadgesTitle;
    public final TextView textViewEarnedBadgesDetail;
    public final RecyclerView recyclerViewEarnedBadges;

    public AccountBadgesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each field is null when the root has no view with that id.
        textViewEarnedBadgesTitle = root.findViewById(R.id.textViewEarnedBadgesTitle);
        textViewEarnedBadgesDetail = root.findViewById(R.id.textViewEarnedBadgesDetail);
        recyclerViewEarnedBadges = root.findViewById(R.id.recyclerViewEarnedBadges);
    }
}
