/*
 * Holds a refreshable channel list: the swipe-to-refresh wrapper and the RecyclerView of channels,
 * both found by id under root.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_channels_page: a refreshable channel list. */
public class FragmentSocialChannelsPageBindingImpl extends PlainBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerViewSocialChannels;

    /**
     * Neither the list's adapter nor a refresh listener is set here, and each field is null if its
     * id is missing from the layout.
     */
    public FragmentSocialChannelsPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerViewSocialChannels = root.findViewById(R.id.recyclerViewSocialChannels);
    }
}
