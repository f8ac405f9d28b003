/*
 * Holds a channel's feed page: a swipe-to-refresh wrapper, the post list inside it and an
 * empty-state label. Each is found by id under root in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_channel_detail_feed: a paged list of posts. */
public class FragmentSocialChannelDetailFeedBindingImpl extends PlainBinding {
    /**
     * The refresh listener and the refreshing flag are set through this field by the binding's
     * holder; this binding sets neither.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerViewFeeds;
    public final TextView textViewEmpty;

    public FragmentSocialChannelDetailFeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerViewFeeds = root.findViewById(R.id.recyclerViewFeeds);
        textViewEmpty = root.findViewById(R.id.textViewEmpty);
    }
}
