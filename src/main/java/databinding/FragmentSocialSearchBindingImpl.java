/*
 * Looks up the search screen's query box, tab strip and pager once, at construction, and exposes
 * them to callers; nothing here links the tabs to the pager.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_search: the search box over the result tabs. */
public class FragmentSocialSearchBindingImpl extends PlainBinding {
    public final SearchView searchView;
    public final TabLayout tabs;
    public final ViewPager viewPager;

    /**
     * Each field takes the type its declaration asks for, so a layout with another widget under
     * one of these ids fails here with ClassCastException.
     */
    public FragmentSocialSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchView = root.findViewById(R.id.searchView);
        tabs = root.findViewById(R.id.tabs);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
