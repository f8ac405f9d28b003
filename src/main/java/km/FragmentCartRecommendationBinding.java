/*
 * Finds the cart recommendation screen's views from one root: the close, go-to-cart and checkout
 * buttons, the cart and recommended lists, the summary rows and the empty-cart state. The cart
 * list is exposed under two field names that point to one RecyclerView, and the empty state is
 * wrapped in the nested EmptyCart holder, which looks up its own views under the included root.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ralralor.mec.R;

/** Binding of layout fragment_cart_recommendation: the cart's items and totals, the products recommended with the one added, and its buttons. */
public class FragmentCartRecommendationBinding extends PlainBinding {
    public final View cartRecommendationFragmentBtnClose;
    public final View cartRecommendationFragmentBtnGoToCart;
    public final View cartRecommendationFragmentBtnCheckout;
    public final RecyclerView cartRecommendationFragmentRvCartItems;
    /** The same list of cart items, under the name the cart observers use. */
    public final RecyclerView recyclerViewCartProducts;
    public final RecyclerView recyclerViewRecommendedProducts;
    public final TextView textViewRecommendedItemsTitle;
    public final View determinateBar;
    public final View constraintShoppingButtons;
    public final View rlSummaryPromoCodeDiscount;
    public final TextView promoCodeDiscountValue;
    public final View relativeSubtotal;
    public final TextView subtotalValue;
    public final TextView subtotalExclShippingValue;
    /**
     * The nested holder type below, not a generated binding class.
     */
    public final EmptyCart clCartEmptyHolder;

    public FragmentCartRecommendationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cartRecommendationFragmentBtnClose = root.findViewById(R.id.cartRecommendationFragmentBtnClose);
        cartRecommendationFragmentBtnGoToCart = root.findViewById(R.id.cartRecommendationFragmentBtnGoToCart);
        cartRecommendationFragmentBtnCheckout = root.findViewById(R.id.cartRecommendationFragmentBtnCheckout);
        cartRecommendationFragmentRvCartItems = root.findViewById(R.id.cartRecommendationFragmentRvCartItems);
        // Assigns the same object instead of doing a second lookup, so an adapter or layout
        // manager set through either field shows on both.
        recyclerViewCartProducts = cartRecommendationFragmentRvCartItems;
        recyclerViewRecommendedProducts = root.findViewById(R.id.recyclerViewRecommendedProducts);
        textViewRecommendedItemsTitle = root.findViewById(R.id.textViewRecommendedItemsTitle);
        determinateBar = root.findViewById(R.id.determinateBar);
        constraintShoppingButtons = root.findViewById(R.id.constraintShoppingButtons);
        rlSummaryPromoCodeDiscount = root.findViewById(R.id.rlSummaryPromoCodeDiscount);
        promoCodeDiscountValue = root.findViewById(R.id.promoCodeDiscountValue);
        relativeSubtotal = root.findViewById(R.id.relativeSubtotal);
        subtotalValue = root.findViewById(R.id.subtotalValue);
        subtotalExclShippingValue = root.findViewById(R.id.subtotalExclShippingValue);
        // The included empty state is found first and its children are then searched under that
        // view only, so ids inside it resolve within the include.
        clCartEmptyHolder = new EmptyCart(root.findViewById(R.id.clCartEmptyHolder));
    }

    /** The included empty-cart state. */
    public static final class EmptyCart {
        public final View root;
        public final View btnExploreProducts;
        public final LottieAnimationView lottieEmptyCart;

        /**
         * Package-private, so only code in km builds this holder; if root is null, the lookups
         * here throw NullPointerException.
         */
        EmptyCart(View root) {
            this.root = root;
            btnExploreProducts = root.findViewById(R.id.btnExploreProducts);
            lottieEmptyCart = root.findViewById(R.id.lottieEmptyCart);
        }

        /**
         * Returns the same view as the public root field, matching the getRoot name that bindings
         * use.
         */
        public View getRoot() {
            return root;
        }
    }
}
