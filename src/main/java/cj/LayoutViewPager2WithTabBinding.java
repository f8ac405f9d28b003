/*
 * Keeps references to an inflated layout's tab strip and ViewPager2, both found once in the
 * constructor under the given root.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout layout_view_pager2_with_tab: tabs over their pages. */
public class LayoutViewPager2WithTabBinding extends PlainBinding {
    public final TabLayout tabsViewPagerWithTab;
    public final ViewPager2 viewPagerWithTab;

    public LayoutViewPager2WithTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The two views are only looked up; nothing here connects tabs to pages, so whoever holds
        // the binding has to.
        tabsViewPagerWithTab = root.findViewById(R.id.tabsViewPagerWithTab);
        viewPagerWithTab = root.findViewById(R.id.viewPagerWithTab);
    }
}
