/*
 * Binds the category list screen. The included pager-with-tabs layout is found by its include id
 * and wrapped in its own binding with the same binding component, and a progress indicator is kept
 * beside it.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import cj.LayoutViewPagerWithTabBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_shop_home_list: a category's sub-category tabs over their pages. */
public class FragmentShopHomeListBinding extends PlainBinding {
    public final LayoutViewPagerWithTabBinding viewPagerLayout;
    public final View progressBar;

    public FragmentShopHomeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPagerLayout = new LayoutViewPagerWithTabBinding(bindingComponent, root.findViewById(R.id.viewPagerLayout));
        progressBar = root.findViewById(R.id.progressBar);
    }
}
