/*
 * Binds a social channel's detail screen: a header view, the user's picture and post button, a
 * progress bar, a nested call-to-action banner binding, a tab row over a ViewPager2 feed and a
 * nested empty-state binding. Child views are looked up under root once in the constructor. A
 * ChannelViewModel slot can be set and read back.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import channel.ChannelViewModel;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.view.channel.SocialChannelDetailHeaderView;

/** Binding of layout fragment_social_channel_detail: a channel's header, its tabbed feed, the new-post entry. */
public class FragmentSocialChannelDetailBindingImpl extends PlainBinding {
    public final SocialChannelDetailHeaderView socialChannelHeaderView;
    public final ImageView imageViewUserProfile;
    public final View postButton;
    public final ProgressBar progressBar;
    public final ViewCtaBannerBinding ctaBanner;
    public final TabLayout tabsSocialFeed;
    public final ViewPager2 viewPagerSocialFeed;
    public final LayoutSocialDetailEmptyStateBindingImpl layoutEmptyState;
    private ChannelViewModel viewModel;

    public FragmentSocialChannelDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        socialChannelHeaderView = root.findViewById(R.id.socialChannelHeaderView);
        imageViewUserProfile = root.findViewById(R.id.imageViewUserProfile);
        postButton = root.findViewById(R.id.postButton);
        progressBar = root.findViewById(R.id.progressBar);
        // ctaBanner and layoutEmptyState wrap the views at their include ids in their own binding
        // classes and share this binding's component; each gets whatever findViewById returns as
        // its root.
        ctaBanner = new ViewCtaBannerBinding(bindingComponent, root.findViewById(R.id.ctaBanner));
        tabsSocialFeed = root.findViewById(R.id.tabsSocialFeed);
        viewPagerSocialFeed = root.findViewById(R.id.viewPagerSocialFeed);
        layoutEmptyState = new LayoutSocialDetailEmptyStateBindingImpl(bindingComponent, root.findViewById(R.id.layoutEmptyState));
    }

    public ChannelViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores the model only; nothing here reads it or refreshes a view, so setting it has no
     * visible effect by itself.
     */
    public void setViewModel(ChannelViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
