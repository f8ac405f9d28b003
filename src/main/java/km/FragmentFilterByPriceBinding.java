/*
 * Holds a price filter page's minimum and maximum boxes. setEditorActionListener puts one listener
 * on both boxes and keeps it for the getter. setDisplayPrice keeps the range and writes its lower
 * and upper bounds into the boxes as hints, so the range shows until the user types.
 */
package km;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.domain.model.shop.FacetItem;
import com.ralralor.mec.R;

/** Binding of layout fragment_filter_by_price: the lowest and highest price, the list's range as their hints. */
public class FragmentFilterByPriceBinding extends PlainBinding {
    public final EditText inputMinPrice;
    public final EditText inputMaxPrice;
    private TextView.OnEditorActionListener editorActionListener;
    private FacetItem.DisplayPrice displayPrice;

    public FragmentFilterByPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputMinPrice = root.findViewById(R.id.inputMinPrice);
        inputMaxPrice = root.findViewById(R.id.inputMaxPrice);
    }

    public TextView.OnEditorActionListener getEditorActionListener() { return editorActionListener; }

    /**
     * One listener serves both boxes. It receives the TextView that fired, which tells the minimum
     * box from the maximum.
     */
    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        editorActionListener = listener;
        inputMinPrice.setOnEditorActionListener(listener);
        inputMaxPrice.setOnEditorActionListener(listener);
    }

    public FacetItem.DisplayPrice getDisplayPrice() { return displayPrice; }

    /**
     * price must not be null. For example, int bounds 0 and 2500 become the hints "0" and "2500",
     * which disappear once text is typed.
     */
    public void setDisplayPrice(FacetItem.DisplayPrice price) {
        displayPrice = price;
        inputMinPrice.setHint(String.valueOf(price.getMin()));
        inputMaxPrice.setHint(String.valueOf(price.getMax()));
    }
}
