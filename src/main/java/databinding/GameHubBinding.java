/*
 * Binds the game hub's search box, channel strip, feed tabs and pager, loading and empty-state
 * views, and feeds the channel strip from a ChannelViewModel. setViewModel stores the model and
 * runs executeBindings, which needs a lifecycle owner from the base binding. With one present it
 * observes the model's channels and, on each successful load, submits the list to the
 * SocialChannelAdapter already set on channelList. That adapter is not created here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import channel.ChannelViewModel;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.core.model.DataHolder;
import com.ralralor.core.presentation.view.searchview.InterceptTouchSearchView;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.view.channel.SocialChannelDetailHeaderView;
import socialfeed.SocialChannelAdapter;

/** Binding of layout fragment_game_hub: the channel strip (bound to the view model's channels) over the feeds. */
public class GameHubBinding extends PlainBinding {
    public final InterceptTouchSearchView searchViewHome;
    public final View searchInput;
    public final RecyclerView channelList;
    public final LinearLayout homeElements;
    public final View clNewPost;
    public final SocialChannelDetailHeaderView socialChannelHeaderView;
    public final TabLayout tabsSocialFeed;
    public final ViewPager2 viewPagerSocialFeed;
    public final FrameLayout frameLayoutSocial;
    public final ProgressBar progressBarContent;
    public final LayoutSocialDetailEmptyStateBindingImpl layoutEmptyState;
    /**
     * Null until setViewModel runs; while it is null, executeBindings does nothing.
     */
    private ChannelViewModel viewModel;

    public GameHubBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchViewHome = root.findViewById(R.id.searchViewHome);
        searchInput = root.findViewById(R.id.searchInput);
        channelList = root.findViewById(R.id.channelList);
        homeElements = root.findViewById(R.id.homeElements);
        clNewPost = root.findViewById(R.id.clNewPost);
        socialChannelHeaderView = root.findViewById(R.id.socialChannelHeaderView);
        tabsSocialFeed = root.findViewById(R.id.tabsSocialFeed);
        viewPagerSocialFeed = root.findViewById(R.id.viewPagerSocialFeed);
        frameLayoutSocial = root.findViewById(R.id.frameLayoutSocial);
        progressBarContent = root.findViewById(R.id.progressBarContent);
        layoutEmptyState = new LayoutSocialDetailEmptyStateBindingImpl(bindingComponent, root.findViewById(R.id.layoutEmptyState));
    }

    /**
     * Set the lifecycle owner first: if none exists yet, this stores the model but binds nothing
     * until executeBindings runs again.
     */
    public void setViewModel(ChannelViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    /** The channel strip lists the view model's channels once they load. */
    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        // If either is missing there is nothing to observe with, so the method returns without
        // registering an observer.
        if (viewModel == null || owner == null) return;
        // The observer is scoped to owner, so deliveries follow that owner's lifecycle.
        viewModel.getChannels().observe(owner, holder -> {
            // Only Success holders reach the adapter; other holder states, or a strip without a
            // SocialChannelAdapter, leave the shown list unchanged. The adapter is read again on
            // each emission, so one set after observing begins still gets later loads.
            if (holder instanceof DataHolder.Success && channelList.getAdapter() instanceof SocialChannelAdapter) {
                ((SocialChannelAdapter) channelList.getAdapter()).submitList(((DataHolder.Success<java.util.List<com.ralralor.core.domain.model.social.SocialChannel>>) holder).getData());
            }
        });
    }
}
