/*
 * Gives typed access to a PC part detail page: a progress view, the part's image, and a TabLayout
 * above a ViewPager2. The constructor only finds these views by id. Linking the tabs to the
 * pager's pages is not done here.
 */
package km;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_component_detail: a PC part's picture and its description and specs tabs. */
public class FragmentPcBuilderComponentDetailBinding extends PlainBinding {
    public final View progressBar;
    public final ImageView imageViewComponent;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentPcBuilderComponentDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        imageViewComponent = root.findViewById(R.id.imageViewComponent);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
