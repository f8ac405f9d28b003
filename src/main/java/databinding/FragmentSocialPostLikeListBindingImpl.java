/*
 * Gives the like-list screen its list and its progress bar, and exposes the list's adapter as a
 * binding variable that reads and writes straight through to the RecyclerView.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_post_like_list: the likers of a post; variable adapter (the list's). */
public class FragmentSocialPostLikeListBindingImpl extends PlainBinding {
    public final RecyclerView recyclerViewLikes;
    public final ProgressBar progressBar;

    public FragmentSocialPostLikeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewLikes = root.findViewById(R.id.recyclerViewLikes);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Keeps no copy: returns whatever the RecyclerView holds right now, which is null until an
     * adapter is set.
     */
    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerViewLikes.getAdapter();
    }

    /**
     * Passing null detaches the list's current adapter.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerViewLikes.setAdapter(adapter);
    }
}
