/*
 * Binds the channel search box and the tab row over its pager. The one bound value, a
 * PagerAdapter, is pushed to the pager and then used to build the tabs.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_channels: a channel search over tabbed channel lists. */
public class FragmentSocialChannelsBindingImpl extends PlainBinding {
    public final SearchView searchViewSocialChannel;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private PagerAdapter adapter;

    public FragmentSocialChannelsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchViewSocialChannel = root.findViewById(R.id.searchViewSocialChannel);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }

    /**
     * Stores the adapter and applies it at once, so each call replaces the pager's adapter and
     * rebuilds the tabs.
     */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Order matters: setupWithViewPager builds the tabs from the pager's current adapter, so
        // the adapter must be set first or the tabs would reflect the previous one.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
