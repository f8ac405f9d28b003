/*
 * Ties the views of a new-post screen together. Three included sub-layouts get their own binding
 * objects, while the uploads list and the progress bar are plain view references. Every lookup
 * happens once, in the constructor, under the given root.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_new_post: a new post's text, tag panel, action row, picked photos. */
public class FragmentNewPostBindingImpl extends PlainBinding {
    public final ContentBinding layoutContent;
    public final ActionsBinding layoutActionsBottom;
    public final MentionsBinding layoutMentions;
    public final RecyclerView recyclerViewUploads;
    public final ProgressBar progressBar;

    public FragmentNewPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each nested binding is built on the view found at its include id and shares this
        // binding's component; it receives whatever findViewById returns as its root, null
        // included.
        layoutContent = new ContentBinding(bindingComponent, root.findViewById(R.id.layoutContent));
        layoutActionsBottom = new ActionsBinding(bindingComponent, root.findViewById(R.id.layoutActionsBottom));
        layoutMentions = new MentionsBinding(bindingComponent, root.findViewById(R.id.layoutMentions));
        recyclerViewUploads = root.findViewById(R.id.recyclerViewUploads);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
