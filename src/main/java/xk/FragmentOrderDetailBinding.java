/*
 * Holds the order detail screen's eleven views and takes three data-binding variables: the
 * fragment, the shown OrderItem and whether the Meza points are visible. setVariable routes each
 * id to its setter, setFragment wires clicks back into the fragment, and setOrderItem fills the
 * order number and points texts. The payment-detail click reads the item only when clicked, so the
 * fragment and the item can be set in either order.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.core.domain.model.shop.order.OrderItem;
import com.ralralor.mec.R;
import com.ralralor.mec.account.presentation.orders.detail.OrderDetailFragment;

/**
 * Binding of layout fragment_order_detail: the order's number, status, date, items and total, its
 * Meza points; the buttons lead to the fragment's copy, payment detail, review and return actions.
 */
public class FragmentOrderDetailBinding extends PlainBinding {

    public final ProgressBar progressBar;
    public final TextView orderNumberText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView totalText;
    public final RecyclerView productList;
    public final TextView mezaPointsText;
    public final Button paymentDetailButton;
    public final Button reviewButton;
    public final Button returnItemsButton;

    private OrderDetailFragment fragment;
    private OrderItem orderItem;

    public FragmentOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        orderNumberText = root.findViewById(R.id.orderNumberText);
        statusText = root.findViewById(R.id.statusText);
        subtitleText = root.findViewById(R.id.subtitleText);
        dateText = root.findViewById(R.id.dateText);
        totalText = root.findViewById(R.id.totalText);
        productList = root.findViewById(R.id.productList);
        mezaPointsText = root.findViewById(R.id.mezaPointsText);
        paymentDetailButton = root.findViewById(R.id.paymentDetailButton);
        reviewButton = root.findViewById(R.id.reviewButton);
        returnItemsButton = root.findViewById(R.id.returnItemsButton);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id is cast to its setter's type, so a value of the wrong type throws
        // ClassCastException. A null for mezaPointsVisible throws NullPointerException when it is
        // unboxed to boolean. Unknown ids return false without touching any field.
        if (variableId == res.BR.fragment) setFragment((OrderDetailFragment) variable);
        else if (variableId == res.BR.orderItem) setOrderItem((OrderItem) variable);
        else if (variableId == res.BR.mezaPointsVisible) setMezaPointsVisible((Boolean) variable);
        else return false;
        return true;
    }

    public void setFragment(OrderDetailFragment fragment) {
        this.fragment = fragment;
        // The listeners capture the fragment passed in, not the field. Each call replaces the
        // views' previous listeners, so calling again rebinds all four clicks to the new fragment.
        orderNumberText.setOnClickListener(v -> fragment.copyOrderNumber());
        reviewButton.setOnClickListener(v -> fragment.openReviewDialog());
        returnItemsButton.setOnClickListener(v -> fragment.showReturnConfirmation());
        paymentDetailButton.setOnClickListener(v -> {
            // A click before any order item is set, or after it is set to null, does nothing.
            if (orderItem != null) fragment.openPaymentDetail(orderItem);
        });
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
        orderNumberText.setText(orderItem == null ? null : orderItem.getIncrementId());
        // Example: an item whose getMezaPoints returns 150 shows "150". A null item or null points
        // clears the text instead of showing "null".
        Integer points = orderItem == null ? null : orderItem.getMezaPoints();
        mezaPointsText.setText(points == null ? null : String.valueOf(points));
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public boolean getMezaPointsVisible() {
        // Derived from the view rather than stored, so INVISIBLE reads as false, just as GONE
        // does.
        return mezaPointsText.getVisibility() == View.VISIBLE;
    }

    public void setMezaPointsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden text also gives up its layout space.
        mezaPointsText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
