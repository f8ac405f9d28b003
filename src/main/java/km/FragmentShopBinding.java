/*
 * Binds the shop screen's views into final fields, each found by id under the root once. Two
 * fields keep the FrameLayout type, so their children can be managed through it without a cast.
 * The search box is the AppCompat SearchView, not the platform widget.
 */
package km;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_shop: the shop home's search bar and filter, its content and the cart recommendations' place. */
public class FragmentShopBinding extends PlainBinding {
    /**
     * Looked up by id like the rest. View.findViewById also checks the view it is called on, so
     * this field is root itself only if the layout gives the top view this id.
     */
    public final View rootLayout;
    public final TextView tvFilter;
    public final SearchView svSearch;
    public final View viewSearchOverlay;
    public final FrameLayout frameLayoutShop;
    public final FrameLayout fragmentContainerCartRecommendation;

    public FragmentShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rootLayout = root.findViewById(R.id.rootLayout);
        tvFilter = root.findViewById(R.id.tvFilter);
        svSearch = root.findViewById(R.id.svSearch);
        viewSearchOverlay = root.findViewById(R.id.viewSearchOverlay);
        frameLayoutShop = root.findViewById(R.id.frameLayoutShop);
        fragmentContainerCartRecommendation = root.findViewById(R.id.fragmentContainerCartRecommendation);
    }
}
