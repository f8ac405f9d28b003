/*
 * Looks up the cart screen's views once, in the constructor, and keeps them in final fields for
 * the fragment to use. The root view itself serves as the cart's outer layout. The refresh layout
 * is exposed under two names, and the totals section is wrapped in its own binding.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import databinding.LayoutCartSummaryBinding;

/** Binding of layout fragment_shopping_cart: the cart's lines, the empty state and the totals with the checkout button. */
public class FragmentShoppingCartBinding extends PlainBinding {
    public final View relativeLayoutShoppingCart;
    public final SwipeRefreshLayout swipeRefreshLayoutForShoppingCart;
    /** The same refresh layout, under the name the cart observers use. */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerViewShoppingCart;
    public final View viewEmptyCart;
    public final View buttonContinueShopping;
    public final LayoutCartSummaryBinding layoutCartSummary;

    public FragmentShoppingCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Takes the root itself rather than a child looked up by id.
        relativeLayoutShoppingCart = root;
        swipeRefreshLayoutForShoppingCart = root.findViewById(R.id.swipeRefreshLayoutForShoppingCart);
        // Both fields hold the same instance, so a change made through either name shows through
        // the other.
        swipeRefreshLayout = swipeRefreshLayoutForShoppingCart;
        recyclerViewShoppingCart = root.findViewById(R.id.recyclerViewShoppingCart);
        viewEmptyCart = root.findViewById(R.id.viewEmptyCart);
        buttonContinueShopping = root.findViewById(R.id.buttonContinueShopping);
        // Wraps the included summary's root view, found by id, rather than looking up the
        // summary's children here.
        layoutCartSummary = new LayoutCartSummaryBinding(root.findViewById(R.id.layoutCartSummary));
    }
}
