/*
 * Holds the views of a price filter page: two price boxes and a vertical list of preset ranges.
 * Each setter stores its value so the matching getter can return it, and also pushes that value
 * into the views. The editor listener goes to both boxes, the adapter goes into the list, and the
 * price range's bounds become the boxes' hints.
 */
package km;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.core.domain.model.shop.FacetItem;
import com.ralralor.mec.R;
import shopadapter.PriceFilterAdapter;

/** Binding of layout fragment_category_filter_price: the lowest and highest price (the range as hints) and preset ranges. */
public class FragmentCategoryFilterPriceBinding extends PlainBinding {
    public final EditText inputMinPrice;
    public final EditText inputMaxPrice;
    public final RecyclerView rvPrices;
    private TextView.OnEditorActionListener editorListener;
    private PriceFilterAdapter priceFilter;
    private FacetItem.DisplayPrice displayPrice;

    public FragmentCategoryFilterPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputMinPrice = root.findViewById(R.id.inputMinPrice);
        inputMaxPrice = root.findViewById(R.id.inputMaxPrice);
        rvPrices = root.findViewById(R.id.rvPrices);
        rvPrices.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public TextView.OnEditorActionListener getEditorListener() { return editorListener; }

    /**
     * Both boxes get the same listener, so it has to tell them apart by the TextView it receives.
     * Passing null clears the listener from both boxes.
     */
    public void setEditorListener(TextView.OnEditorActionListener listener) {
        editorListener = listener;
        inputMinPrice.setOnEditorActionListener(listener);
        inputMaxPrice.setOnEditorActionListener(listener);
    }

    public PriceFilterAdapter getPriceFilter() { return priceFilter; }

    public void setPriceFilter(PriceFilterAdapter adapter) {
        priceFilter = adapter;
        rvPrices.setAdapter(adapter);
    }

    public FacetItem.DisplayPrice getDisplayPrice() { return displayPrice; }

    /**
     * price must not be null, because its bounds are read at once. String.valueOf turns each bound
     * into hint text: for example, int bounds 50 and 900 give the hints "50" and "900", which show
     * only while a box is empty.
     */
    public void setDisplayPrice(FacetItem.DisplayPrice price) {
        displayPrice = price;
        inputMinPrice.setHint(String.valueOf(price.getMin()));
        inputMaxPrice.setHint(String.valueOf(price.getMax()));
    }
}
