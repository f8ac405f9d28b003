/*
 * Gives typed access to an order confirmation page. It holds a success block with thanks, the
 * order number and the total, a RecyclerView of ordered items, a progress bar and a continue
 * shopping button. All are found by id in the constructor. Unlike the filter bindings, the items
 * list gets no layout manager here, so rows appear only once one is supplied by the layout or by
 * code.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_order_summary: the confirmation of an order placed. */
public class FragmentOrderSummaryBinding extends PlainBinding {
    public final android.widget.LinearLayout linearLayoutSuccess;
    public final android.widget.TextView textViewThankYou;
    public final android.widget.TextView textViewOrderNumber;
    public final android.widget.TextView textViewOrderTotal;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewOrderItems;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.Button buttonContinueShopping;

    public FragmentOrderSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        linearLayoutSuccess = root.findViewById(R.id.linearLayoutSuccess);
        textViewThankYou = root.findViewById(R.id.textViewThankYou);
        textViewOrderNumber = root.findViewById(R.id.textViewOrderNumber);
        textViewOrderTotal = root.findViewById(R.id.textViewOrderTotal);
        recyclerViewOrderItems = root.findViewById(R.id.recyclerViewOrderItems);
        progressBar = root.findViewById(R.id.progressBar);
        buttonContinueShopping = root.findViewById(R.id.buttonContinueShopping);
    }

    /**
     * Builds fragment_order_summary through DataBindingUtil; the generic result is taken as this
     * type.
     */
    public static FragmentOrderSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_order_summary, parent, attachToParent);
    }
}
