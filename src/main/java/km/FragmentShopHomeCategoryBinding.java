package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_shop_home_category: a category's shop page (its sections in a grid) and the Meza points banner. */
public class FragmentShopHomeCategoryBinding extends PlainBinding {
    public final SwipeRefreshLayout swipeRefreshLayoutCategory;
    public final RecyclerView dynamicView;
    public final MezaBanner layoutMezaBanner;

    public FragmentShopHomeCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        swipeRefreshLayoutCategory = root.findViewById(R.id.swipeRefreshLayoutCategory);
        dynamicView = root.findViewById(R.id.dynamicView);
        layoutMezaBanner = new MezaBanner(root.findViewById(R.id.layoutMezaBanner));
    }

    /** The included banner: its text and the area a tap closes it on. */
    public static final class MezaBanner {
        public final View root;
        public final TextView mezaText;
        public final View mezaClickArea;

        MezaBanner(View root) {
            this.root = root;
            mezaText = root.findViewById(R.id.mezaText);
            mezaClickArea = root.findViewById(R.id.mezaClickArea);
        }

        public View getRoot() {
            return root;
        }
    }
}
