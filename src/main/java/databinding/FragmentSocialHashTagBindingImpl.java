/*
 * Holds the hashtag screen's views, which here are only a nested tab-and-pager layout kept as its
 * own binding.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import cj.LayoutViewPager2WithTabBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_hash_tag: the tabbed feeds of a hashtag. */
public class FragmentSocialHashTagBindingImpl extends PlainBinding {
    public final LayoutViewPager2WithTabBinding layoutViewPagerWithTab;

    public FragmentSocialHashTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The nested binding is built on the child found under layoutViewPagerWithTab, not on root
        // itself.
        layoutViewPagerWithTab = new LayoutViewPager2WithTabBinding(bindingComponent, root.findViewById(R.id.layoutViewPagerWithTab));
    }
}
