/*
 * Exposes the follow lists' container, tab layout, pager and progress bar as typed fields found
 * once at construction.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_user_following_detail: the follow lists' tabs and pages. */
public class UserFollowingDetailBinding extends PlainBinding {
    public final View container;
    /**
     * The tab layout and the pager are separate fields and are not linked by this class.
     */
    public final TabLayout tabsViewPagerWithTab;
    public final ViewPager viewPager;
    public final ProgressBar progressBar;

    /**
     * Lookups search root's subtree; an absent id gives a null field.
     */
    public UserFollowingDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        tabsViewPagerWithTab = root.findViewById(R.id.tabsViewPagerWithTab);
        viewPager = root.findViewById(R.id.viewPager);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
