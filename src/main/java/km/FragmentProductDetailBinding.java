/*
 * Exposes the product page's views as final fields, each found by id under the inflated root when
 * the binding is built. Three sections come from the same included price-note layout. Each one is
 * wrapped in a small nested holder whose lookups run only inside that include, so the label with
 * the shared inner id resolves to three different views. No list or pager gets a layout manager or
 * adapter here.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_detail: the product page's gallery, prices, delivery, details, reviews and its two buttons. */
public class FragmentProductDetailBinding extends PlainBinding {
    /** One of the included price notes (layout_pdp_price_info): Tabby, Tamara, STC Pay. */
    public static final class PriceInfo {
        /**
         * The include's own root view. The label is searched for below it, not below the page
         * root.
         */
        public final View root;
        public final TextView productPriceInfoLabel;

        /**
         * Package-private, so only code in this package creates holders; here that is the outer
         * constructor. If the include id is absent, root is null and this constructor throws on
         * the lookup.
         */
        PriceInfo(View root) {
            this.root = root;
            productPriceInfoLabel = root.findViewById(R.id.productPriceInfoLabel);
        }
    }

    public final View coordinatorLayoutProductDetail;
    public final FrameLayout thumbnailsContainer;
    public final ViewPager2 viewPagerImages;
    public final ImageView imageViewWishlist;
    public final TextView textViewProductName;
    public final TextView textViewPrice;
    public final TextView textViewOldPrice;
    public final TextView textViewStock;
    public final View constraintLayoutFreeDelivery;
    public final PriceInfo tabbyInfo;
    public final PriceInfo tamaraInfo;
    public final PriceInfo stcInfo;
    public final TextView textViewDeliveryCity;
    public final TextView textViewMezaInfo;
    public final Button buttonVariants;
    public final Button buttonGifts;
    public final TabLayout tabLayoutDetails;
    public final ViewPager2 viewPagerDetails;
    public final TextView reviewsTitle;
    public final View constraintLayoutReviews;
    public final RatingBar ratingBar;
    public final TextView reviewsCount;
    public final RecyclerView recyclerViewReviews;
    public final View constraintLayoutEmptyReviews;
    public final Button buttonAllReviews;
    public final Button buttonAddToCart;
    public final Button buttonBuyNow;
    /**
     * Declared as a plain View, so only View methods, such as setting visibility, are reachable
     * without a cast.
     */
    public final View progressBar;

    /**
     * The lookups do not depend on one another, so their order here has no effect. The three
     * holders are the only steps that need their include ids to be present.
     */
    public FragmentProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        coordinatorLayoutProductDetail = root.findViewById(R.id.coordinatorLayoutProductDetail);
        thumbnailsContainer = root.findViewById(R.id.thumbnailsContainer);
        viewPagerImages = root.findViewById(R.id.viewPagerImages);
        imageViewWishlist = root.findViewById(R.id.imageViewWishlist);
        textViewProductName = root.findViewById(R.id.textViewProductName);
        textViewPrice = root.findViewById(R.id.textViewPrice);
        textViewOldPrice = root.findViewById(R.id.textViewOldPrice);
        textViewStock = root.findViewById(R.id.textViewStock);
        constraintLayoutFreeDelivery = root.findViewById(R.id.constraintLayoutFreeDelivery);
        // Each include id picks one copy of the price-note layout. Looking up
        // productPriceInfoLabel from the page root instead would return the first match in the
        // depth-first search every time, so all three notes would share one label.
        tabbyInfo = new PriceInfo(root.findViewById(R.id.tabbyInfo));
        tamaraInfo = new PriceInfo(root.findViewById(R.id.tamaraInfo));
        stcInfo = new PriceInfo(root.findViewById(R.id.stcInfo));
        textViewDeliveryCity = root.findViewById(R.id.textViewDeliveryCity);
        textViewMezaInfo = root.findViewById(R.id.textViewMezaInfo);
        buttonVariants = root.findViewById(R.id.buttonVariants);
        buttonGifts = root.findViewById(R.id.buttonGifts);
        tabLayoutDetails = root.findViewById(R.id.tabLayoutDetails);
        viewPagerDetails = root.findViewById(R.id.viewPagerDetails);
        reviewsTitle = root.findViewById(R.id.reviewsTitle);
        constraintLayoutReviews = root.findViewById(R.id.constraintLayoutReviews);
        ratingBar = root.findViewById(R.id.ratingBar);
        reviewsCount = root.findViewById(R.id.reviewsCount);
        recyclerViewReviews = root.findViewById(R.id.recyclerViewReviews);
        constraintLayoutEmptyReviews = root.findViewById(R.id.constraintLayoutEmptyReviews);
        buttonAllReviews = root.findViewById(R.id.buttonAllReviews);
        buttonAddToCart = root.findViewById(R.id.buttonAddToCart);
        buttonBuyNow = root.findViewById(R.id.buttonBuyNow);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
