/*
 * Finds a product card's picture, name, price and two buttons by id when the binding is built and
 * keeps them in final fields. A list adapter can then fill the card and set taps without searching
 * the view tree again.
 */
package cj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_card_dynamic_content: a product card with its cart and wishlist buttons. */
public class ItemCardDynamicContentBinding extends PlainBinding {
    public final ImageView productImage;
    public final TextView productName;
    public final TextView productPrice;
    public final Button addToCart;
    public final Button wishlist;

    public ItemCardDynamicContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        productImage = root.findViewById(R.id.productImage);
        productName = root.findViewById(R.id.productName);
        productPrice = root.findViewById(R.id.productPrice);
        // Both buttons are plain fields; what a tap does is set by the code that binds the card.
        addToCart = root.findViewById(R.id.addToCart);
        wishlist = root.findViewById(R.id.wishlist);
    }
}
